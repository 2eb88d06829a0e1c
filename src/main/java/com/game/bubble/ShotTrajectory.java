/*
 * Moves one of two sprites along a chain of random cubic Bezier segments within a 480 by 800 area.
 * reset picks the sprite and the control points, and must run before update or draw. Each update
 * advances one of 800 steps and, when a segment ends, starts a new one from the current spot. draw
 * uploads both textures on its first call.
 */
package com.game.bubble;

import android.graphics.PointF;

import com.engine.core.gl.Sprite;
import com.ui.scale.ScaleMode;
import com.dratavik.banbong.ImageTable;

import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public final class ShotTrajectory{
	private Sprite[] sprites;
	private Sprite currentSprite;

	private float x;
	private float y;
	private int step;
	private int idleTicks;
	private int duration;
	private Random random;
	private boolean reversed;
	private ArrayList points;
	private PointF[] controlPoints;
	/**
	 * 是否已经上传到显存
	 */
	private boolean texturesLoaded;

	/** 纹理表 **/
	private ImageTable textures;

	public ShotTrajectory(ImageTable textures){
		sprites = new Sprite[2];
		x = 0;
		y = 0;
		step = 0;
		idleTicks = 0;
		duration = 800;
		random = new Random();
		reversed = true;
		points = new ArrayList();
		controlPoints = new PointF[4];
		texturesLoaded = false;

		this.textures = textures;
		sprites[0] = new Sprite(this.textures, 51, ScaleMode.FitScreen);
		sprites[1] = new Sprite(this.textures, 52, ScaleMode.FitScreen);

		points.add(new PointF());
		points.add(new PointF());
		points.add(new PointF());
		points.add(new PointF());
	}

	/**
	 * Offsets lie in [-1,1) times 100 in x and 200 in y, so point 3 lands with x in [0,200) and y
	 * in [-100,300).
	 */
	private void randomizeControlPoints(){
		float offsetPointX = 100.0f;
		float offsetPointY = 200.0f;
		float tmpX;
		float tmpY;

		// 随机产生控制点3的坐标
		tmpX = offsetPointX*(random.nextFloat()*2-1);
		tmpY = offsetPointY*(random.nextFloat()*2-1);
		((PointF)points.get(3)).set(tmpX+100f, tmpY+100f);

		// 随机产生控制点2的坐标
		tmpX = offsetPointX*(random.nextFloat()*2-1);
		tmpY = offsetPointY*(random.nextFloat()*2-1);
		((PointF)points.get(2)).set(tmpX+800f, tmpY+400f);

		// 随机产生控制点1的坐标
		tmpX = offsetPointX*(random.nextFloat()*2-1);
		random.nextFloat();
		((PointF)points.get(1)).set(tmpX-500f, tmpX+400f);

		// 随机产生控制点0的坐标
		tmpX = offsetPointX*(random.nextFloat()*2-1);
		tmpY = offsetPointY*(random.nextFloat()*2-1);
		((PointF)points.get(0)).set(tmpX+500f, tmpY+700f);

		// controlPoints holds the same PointF objects as points, so later writes to points move
		// the curve too.
		controlPoints[0] = (PointF)points.get(0);
		controlPoints[1] = (PointF)points.get(1);
		controlPoints[2] = (PointF)points.get(2);
		controlPoints[3] = (PointF)points.get(3);
	}

	/**
	 * 随机选择精灵并重置路径
	 */
	public final void reset(){
		int i = random.nextInt(2);
		currentSprite = sprites[i];
		reversed = true;
		((PointF)points.get(0)).set(240f, 400f);
		randomizeControlPoints();
	}

	public final void draw(GL10 gl){
		// 上传图片到显存中
		if (!texturesLoaded){
			textures.getFrame(51).load(gl);
			textures.getFrame(52).load(gl);
			texturesLoaded = true;
		}

		gl.glPushMatrix();
		{
			gl.glTranslatef(x, y, 0);
			currentSprite.draw(gl);
		}
		gl.glPopMatrix();
	}

	public final void update(){
		idleTicks++;
		// Uses the position from the previous step; the starting point (0,0) counts as outside.
		boolean inside = (x > 0) && (x < 480f) && (y > 0) && (y < 800f);
		if (!inside){
			// Outside the area, each step has an even chance of restarting the idle count, so a
			// new path starts only once more than 8 steps pass with no restart.
			if (random.nextBoolean()){
				idleTicks = 0;
			} else if (idleTicks > 8){
				reset();
				step = 0;
			}
		} else if (step >= duration){
			reversed = !reversed;
			randomizeControlPoints();
			// A segment starts at point 3, so the new one starts where the sprite stands.
			((PointF)points.get(3)).set(x, y);
			step = 0;
		}

		// 三次贝塞尔曲线插值
		float t = step*1.0f/duration;
		// The weights run from point 3 at t = 0 to point 0 at t = 1; at step 400, t is 0.5 and the
		// weights are 0.125, 0.375, 0.375, 0.125.
		x = (controlPoints[0].x*t*t*t+controlPoints[1].x*3*t*t*(1-t)+controlPoints[2].x*3*t*(1-t)*(1-t)+controlPoints[3].x*(1-t)*(1-t)*(1-t));

		y = (controlPoints[0].y*t*t*t+controlPoints[1].y*3*t*t*(1-t)+controlPoints[2].y*3*t*(1-t)*(1-t)
				+controlPoints[3].y*(1-t)*(1-t)*(1-t));
		step++;
	}
}
