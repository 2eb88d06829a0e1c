/*
 * Shared scale from a 480 by 800 design size to the current screen. init must run after
 * ScreenSize.current is set and before any scaling call, which would otherwise return 0. FitScreen
 * scales each axis separately unless Layout.debugEnabled; other modes use the width ratio on both
 * axes.
 */
package com.ui.scale;

import com.engine.core.layout.ScreenSize;
import com.cybetix.core.config.Layout;

public final class DesignScale{
	public static DesignScale instance = new DesignScale();
	
	private boolean ready;
	
	/** 设计宽高 **/
	private float designWidth;
	private float designHeight;
	/** 宽高的最终缩放比 **/
	private float scaleX;
	private float scaleY;
	/** 等比缩放时使用的缩放比，取scaleX **/
	private float scale;
	
	private DesignScale(){}
	
	public final void init(){
		designWidth = 480.0F;
		designHeight = 800.0F;
		ready = true;
		
		if (ready){
			scaleX = ScreenSize.current.getWidth()/designWidth;
			scaleY = ScreenSize.current.getHeight()/designHeight;
			scale = scaleX;
		}
	}

	/** 根据ScaleMode设置缩放比 **/
	public final float scaleX(float orig, ScaleMode mode){
		if (!Layout.debugEnabled && mode == ScaleMode.FitScreen)
			return scaleX*orig;
		else
			return scale*orig;
	}
	
	/** 根据ScaleMode设置缩放比 **/
	public final float scaleY(float orig, ScaleMode mode){
		if (!Layout.debugEnabled && mode == ScaleMode.FitScreen)
			return scaleY*orig;
		else
			return scale*orig;
	}
}
