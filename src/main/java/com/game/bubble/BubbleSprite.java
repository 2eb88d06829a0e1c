/*
 * Draws a frame sprite and a bubble sprite that turns about a pivot, using GL matrix transforms.
 * init must run before draw: it picks both sprites from the texture table by Theme and sets the
 * positions by device type, while setAngle may change the rotation between frames.
 */
package com.game.bubble;

import com.cybetix.core.config.Dimens;
import com.engine.core.gl.Sprite;
import com.engine.core.gl.SpriteCache;
import com.ui.scale.ScaleMode;
import com.dratavik.banbong.BubbleActivity;
import com.dratavik.banbong.ImageTable;
import com.dratavik.banbong.Theme;

import javax.microedition.khronos.opengles.GL10;

public final class BubbleSprite{
	private BubbleActivity activity;
	private ImageTable textures;
	private float frameY;
	private float bubbleX;
	private float bubbleY;
	private float angle;
	private float offsetX;
	private float offsetY;
	private Theme stage = Theme.Forest;
	private SpriteCache spriteFactory;
	private Sprite frameSprite;
	private Sprite bubbleSprite;

	public BubbleSprite(){
		angle = 0f;
		spriteFactory = new SpriteCache();
	}

	public final void setAngle(float angle){
		this.angle = angle;
	}

	public final void init(BubbleActivity activity, ImageTable textures, Theme stage){
		this.activity = activity;
		this.stage = stage;
		this.textures = textures;
		angle = 0;
		// For a theme other than the five below, bubbleSprite stays this frame and frameSprite
		// keeps its previous value.
		bubbleSprite = spriteFactory.getSprite(this.textures, 35, ScaleMode.KeepRatio);
		if (this.stage == Theme.Forest){
			bubbleSprite = spriteFactory.getSprite(this.textures, 35, ScaleMode.KeepRatio);
			frameSprite = spriteFactory.getSprite(this.textures, 131, ScaleMode.KeepRatio);
		} else{
			if (this.stage == Theme.Castle){
				bubbleSprite = spriteFactory.getSprite(this.textures, 119, ScaleMode.KeepRatio);
				frameSprite = spriteFactory.getSprite(this.textures, 133, ScaleMode.KeepRatio);
			} else{
				if (this.stage == Theme.Glacier){
					bubbleSprite = spriteFactory.getSprite(this.textures, 124, ScaleMode.KeepRatio);
					frameSprite = spriteFactory.getSprite(this.textures, 135, ScaleMode.KeepRatio);
				} else{
					if (this.stage == Theme.Sand){
						bubbleSprite = spriteFactory.getSprite(this.textures, 136, ScaleMode.KeepRatio);
						frameSprite = spriteFactory.getSprite(this.textures, 8, ScaleMode.KeepRatio);
					} else{
						if (this.stage == Theme.Gobi){
							bubbleSprite = spriteFactory.getSprite(this.textures, 109, ScaleMode.KeepRatio);
							frameSprite = spriteFactory.getSprite(this.textures, 114, ScaleMode.KeepRatio);
						}
					}
				}
			}
		}
		bubbleSprite.updateVertices();

		// Device type 0 sets bubbleY 20 less than type 1 does; any other value leaves the
		// positions from an earlier init, or 0.
		if (activity.getDeviceType() == 0){
			frameY = Dimens.frameY;
			bubbleX = Dimens.bubbleX;
			bubbleY = Dimens.bubbleY-20f;
			offsetX = Dimens.bubbleOffsetX;
			offsetY = Dimens.bubbleOffsetY;
		} else if (activity.getDeviceType() == 1){
			frameY = Dimens.frameY;
			bubbleX = Dimens.bubbleX;
			bubbleY = Dimens.bubbleY;
			offsetX = Dimens.bubbleOffsetX;
			offsetY = Dimens.bubbleOffsetY;
		}
	}

	public final void draw(GL10 gl){
		// The push and pop keep the frame's translation out of the bubble's transform.
		gl.glPushMatrix();
		{
			gl.glTranslatef(Dimens.frameX, frameY, 0);
			frameSprite.draw(gl);
		}
		gl.glPopMatrix();
		// The code translates to the pivot, rotates by angle degrees about the z axis, then
		// applies the offset, so the offset itself turns with the angle and the bubble swings
		// round the pivot.
		gl.glPushMatrix();
		{
			gl.glTranslatef(bubbleX, bubbleY, 0);
			gl.glRotatef(angle, 0, 0, 1);
			gl.glTranslatef(offsetX, offsetY, 0);
			bubbleSprite.draw(gl);
		}
		gl.glPopMatrix();
	}
}
