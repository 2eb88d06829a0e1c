/*
 * Shared ratio from a given surface size to the current screen; scale uses only the width ratio.
 * Example: a 480-wide surface on a 1080-wide screen gives 2.25.
 */
package com.ui.scale;

import com.engine.core.layout.ScreenSize;

public final class SurfaceScale{
	public static SurfaceScale instance = new SurfaceScale();
	
	private boolean ready;
	
	/** Surface宽高 **/
	private float width;
	private float height;
	/** 宽高的最终缩放比 **/
	private float scaleX;
	private float scaleY;
	/** 等比缩放时使用的缩放比，取scaleX **/
	private float scale;
	
	private SurfaceScale(){}
	
	public final void init(float width, float height){
		this.width = width;
		this.height = height;
		ready = true;
		
		if (ready){
			scaleX = ScreenSize.current.getWidth()/width;
			scaleY = ScreenSize.current.getHeight()/height;
			scale = scaleX;
		}
	}

	/** 根据比例缩放 **/
	public final float scale(float orig){
		return scale*orig;
	}
}
