package com.game.bubble;

/**
 * Play variant, normal or advanced, as the labels say.
 */
public enum GameMode{
	/**
	 * 普通
	 */
	CLASSIC,
	/**
	 * 进阶
	 */
	ADVANCED,

}
