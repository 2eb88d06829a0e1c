package com.ui.scale;

/**
 * DesignScale uses per-axis factors for FitScreen and the width factor for KeepRatio.
 */
public enum ScaleMode{
	/**
	 * 铺满 不一定等比
	 */
	FitScreen,
	/**
	 * 等比缩放
	 */
	KeepRatio,
}
