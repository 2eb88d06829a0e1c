/*
 * Shows the title screen: a background, a banner, a subtitle and a row of six sprites that hop one
 * at a time in index order. Each draw call advances the hop by one step, so the animation's speed
 * follows the frame rate. After the sixth sprite finishes, draw sends the show-main-menu message
 * through the handler.
 */
package com.dratavik.banbong;

import android.content.Context;
import android.os.Handler;

import com.cybetix.core.config.Dimens;
import com.engine.core.gl.Sprite;
import com.ui.scale.ScaleMode;

import javax.microedition.khronos.opengles.GL10;

public final class TitleView {

	private Sprite titleSprite;
	private Sprite subtitleSprite;
	private Sprite bannerSprite;
	private Sprite[] itemSprites = new Sprite[6];
	
	private BubbleActivity activity;
	private Handler handler;
	
	/**
	 * Index of the sprite now hopping. It reaches 6 after the last sprite and then stays there.
	 */
	private int currentIndex;
	private boolean rising = true;
	private float bounceOffset;
	private float bounceStep = 0;
	private boolean texturesLoaded;
	private ImageTable assets;
	
	public TitleView(Context ctx,ImageTable assets, Handler handler) {
		activity = (BubbleActivity)ctx;
		this.assets = assets;
		this.handler = handler;
		titleSprite = new Sprite(this.assets, 23, ScaleMode.FitScreen);
		subtitleSprite = new Sprite(this.assets, 67, ScaleMode.KeepRatio);
		bannerSprite = new Sprite(this.assets, 117, ScaleMode.FitScreen);
		itemSprites[0] = new Sprite(this.assets, 3, ScaleMode.KeepRatio);
		itemSprites[1] = new Sprite(this.assets, 7, ScaleMode.KeepRatio);
		itemSprites[2] = new Sprite(this.assets, 2, ScaleMode.KeepRatio);
		itemSprites[3] = new Sprite(this.assets, 0, ScaleMode.KeepRatio);
		itemSprites[4] = new Sprite(this.assets, 5, ScaleMode.KeepRatio);
		itemSprites[5] = new Sprite(this.assets, 4, ScaleMode.KeepRatio);
		currentIndex = 0;
		bounceStep = 0.f;
		rising = true;
	
	}
	
	public final void draw(GL10 gl) {
		// Textures are uploaded on the first draw because loading needs the GL object passed in
		// here. The frame numbers match those given to the sprites.
		if(!texturesLoaded)
		{
			assets.getFrame(23).load(gl);
			assets.getFrame(117).load(gl);
			assets.getFrame(67).load(gl);
			assets.getFrame(3).load(gl);
			assets.getFrame(7).load(gl);
			assets.getFrame(2).load(gl);
			assets.getFrame(0).load(gl);
			assets.getFrame(5).load(gl);
			assets.getFrame(4).load(gl);
			texturesLoaded = true;
		}
		
		titleSprite.draw(gl);
		bannerSprite.draw(gl);
	
		gl.glPushMatrix();
		gl.glTranslatef(Dimens.subtitleX, activity.getMaxScreenSize()-subtitleSprite.getOriginY()-Dimens.subtitleTopMargin, 0.f);
		subtitleSprite.draw(gl);
		gl.glPopMatrix();
		for(int i=0; i<6;i++)
		{
			gl.glPushMatrix();
			gl.glTranslatef(Dimens.titleBubbleStartX+Dimens.titleBubbleSpacing*i, activity.getMaxScreenSize()-Dimens.titleBubbleTop, 0.f);
			if(i==currentIndex)
			{
				if(rising)
				{
					bounceStep = Dimens.titleBounceStep;
					bounceOffset+=bounceStep;
				}
				else
				{
					bounceStep = Dimens.titleBounceStep;
					bounceOffset-=bounceStep;
				}
				// With a step of 5 and a height of 30, the offset climbs to 30 in 6 frames. It
				// then falls until it first drops below -50, reaching -55 after 17 more frames,
				// and the next sprite starts.
				if(bounceOffset>=Dimens.titleBounceHeight) {rising = false;}					
				if(bounceOffset<-Dimens.titleBounceHeight-20) { bounceOffset = 0.f; rising = true; currentIndex++;}
				// Only offsets from 0 up to just under height+10 move the sprite, so once the
				// offset goes negative the sprite rests at its base.
				if(bounceOffset>=0 && bounceOffset<Dimens.titleBounceHeight+10) gl.glTranslatef(0.f, bounceOffset, 0.f);
			}
			gl.glScalef(2f/3f, 2f/3f, 0.f);
			itemSprites[i].draw(gl);
			gl.glPopMatrix();
		}
		// Checked after the loop on every draw, so the message goes out each frame while
		// currentIndex is 6.
		if(currentIndex == 6) handler.sendMessage(handler.obtainMessage(R.id.gc_show_mainmenu));
	}

}
