/*
 * Draws a scrolling list of nine level rows and two mode buttons with OpenGL ES 1.x, and handles
 * the touches on them. The list rows and the mode buttons scroll independently of each other.
 * onTouch and draw share state: scrollY shifts every row in both, so the drawn rows and their
 * touch areas move together. The flags p1 to p8 tell draw which row is pressed, and unlockedLevels
 * decides which rows show a lock and accept taps. A completed tap on an open row plays a sound and
 * sends a start-game message through the handler, carrying a Theme and an arg1 of 0 or 1.
 */
package com.dratavik.banbong;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.cybetix.core.config.Dimens;
import com.cybetix.core.config.GamePrefs;
import com.cybetix.core.config.Sounds;
import com.engine.core.gl.Sprite;
import com.engine.core.gl.SpriteCache;
import com.game.bubble.GameMode;
import com.ui.scale.ScaleMode;

import javax.microedition.khronos.opengles.GL10;

public final class LevelMenuView implements View.OnTouchListener {
	
	private Sprite footerSprite;
	private Sprite backSprite;
	private Sprite lockSprite;
	private Sprite selectionHighlight;
	
	private Sprite backdropSprite;	
	private Sprite classicIcon;
	private Sprite advancedIcon;
	private Sprite levelSprite0,levelSprite3,levelSprite1,levelSprite2,
					levelSprite4,levelSprite5,levelSprite6,levelSprite7,levelSprite8;
	private SpriteCache spriteFactory =null;
	private BubbleActivity activity;
	private Handler handler;
	
	
	/**
	 * Position of the previous touch event. DOWN sets it, and each MOVE advances it, so scroll
	 * deltas are measured per event. UP overwrites it with the release point.
	 */
	private float startY, startX;
	/**
	 * List offset in screen pixels, kept between Dimens.minScrollY and 0 by the MOVE branch. Hit
	 * tests add it to each row's top, and draw subtracts it.
	 */
	private float scrollY=0, scrollX=0;
	/**
	 * Total drag since the last DOWN. Once its length passes 10 pixels, the gesture stops counting
	 * as a tap.
	 */
	private float dX=0, dY=0;
	/**
	 * Set on DOWN and cleared by a long enough drag. UP acts only while it is still set.
	 */
	private boolean tapPending;
	
	/**
	 * Pressed flag per selectable row, with p1 for the first row. The else-if chains in onTouch
	 * set at most one of them.
	 */
	private boolean p1, p2, p3, p4, p5, p6, p7, p8;
	/**
	 * Vertical band of the mode buttons in touch coordinates, set by reset.
	 */
	private float buttonTop, buttonBottom;
	
	/**
	 * Row k (flag pk, k from 2) opens only while this exceeds k, so a value of 2 opens just the
	 * first row and 3 also opens the second.
	 */
	private int unlockedLevels;
	
	private ImageTable assets;
	
	/**
	 * The context must be a BubbleActivity, or the cast throws ClassCastException. reset runs last
	 * so the button band and the flags start valid.
	 */
	public LevelMenuView(Context context,ImageTable assets, Handler handler) {
		activity = (BubbleActivity)context;
		this.handler = handler;
		this.assets = assets;
		spriteFactory = new SpriteCache();
		backdropSprite = spriteFactory.getSprite(this.assets, 105,ScaleMode.FitScreen);
		advancedIcon = spriteFactory.getSprite(this.assets,104,ScaleMode.KeepRatio);
		classicIcon = spriteFactory.getSprite(this.assets,107,ScaleMode.KeepRatio);
		levelSprite0 = spriteFactory.getSprite(this.assets, 82,ScaleMode.KeepRatio);
		levelSprite3 = spriteFactory.getSprite(this.assets, 83,ScaleMode.KeepRatio);
		levelSprite1 = spriteFactory.getSprite(this.assets, 84,ScaleMode.KeepRatio);
		levelSprite2 = spriteFactory.getSprite(this.assets, 85,ScaleMode.KeepRatio);
		levelSprite4 = spriteFactory.getSprite(this.assets, 91,ScaleMode.KeepRatio);
		levelSprite8 = spriteFactory.getSprite(this.assets, 103,ScaleMode.KeepRatio);
		levelSprite5 = spriteFactory.getSprite(this.assets, 134,ScaleMode.KeepRatio);
		levelSprite6 = spriteFactory.getSprite(this.assets, 191,ScaleMode.KeepRatio);
		levelSprite7 = spriteFactory.getSprite(this.assets, 192,ScaleMode.KeepRatio);
		lockSprite = spriteFactory.getSprite(this.assets, 108,ScaleMode.KeepRatio);
		footerSprite = spriteFactory.getSprite(this.assets, 143,ScaleMode.KeepRatio);
		backSprite = spriteFactory.getSprite(this.assets, 144,ScaleMode.KeepRatio);
		selectionHighlight = spriteFactory.getSprite(this.assets,39,ScaleMode.KeepRatio);
	
		reset();
		
	}
		
	/**
	 * Clears every pressed flag and recomputes the mode button band. When the longer screen side
	 * is 1280, the band moves 40 pixels toward the top in touch coordinates.
	 */
	public final void reset() {
		p1=p2=p3=p4=p5=p6=p7=p8=false;
		buttonTop = Dimens.modeButtonTop;
		buttonBottom = Dimens.modeButtonBottom;
		if(activity.getMaxScreenSize() == 1280)
		{
			buttonTop -= 40;
			buttonBottom -= 40;			
		}
	}
	
	/**
	 * Row k, counting from 0, sits at GL y = max screen size - levelListTop - origin Y of the
	 * first row sprite - k*levelRowSpacing - scrollY. Since GL y grows upward, a negative scrollY
	 * lifts every row. Each push/pop pair keeps one element's translation from leaking into the
	 * next.
	 */
	public final void draw(GL10 gl) {		
		gl.glPushMatrix();
		backdropSprite.draw(gl);
		gl.glPopMatrix();
			
		gl.glPushMatrix();	
		gl.glTranslatef(Dimens.levelListX,activity.getMaxScreenSize()-Dimens.levelListTop-levelSprite0.getOriginY()-scrollY, 0.f);
		levelSprite0.draw(gl);
		// The first row has no lock test, so it can always be highlighted and tapped.
		if(p1)
		{
			gl.glTranslatef(Dimens.highlightOffsetX, Dimens.highlightOffsetY, 0.f);
			selectionHighlight.draw(gl);
		}
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		gl.glTranslatef(Dimens.levelListX, activity.getMaxScreenSize()-Dimens.levelListTop-levelSprite0.getOriginY()-Dimens.levelRowSpacing-scrollY, 0.f);
		levelSprite1.draw(gl);
		if(p2)
		{
			gl.glTranslatef(Dimens.highlightOffsetX, Dimens.highlightOffsetY, 0.f);
			selectionHighlight.draw(gl);
		}
		// Locked while unlockedLevels is 2 or less, matching the unlockedLevels>2 test in onTouch.
		if(unlockedLevels<=2)
		{
			// Undoing the highlight offset first puts the lock at the same spot whether or not the
			// row is highlighted.
			if(p2) gl.glTranslatef(-Dimens.highlightOffsetX, -Dimens.highlightOffsetY, 0.f);
			gl.glTranslatef(Dimens.lockOffsetX, Dimens.lockOffsetY, 0.f);
			lockSprite.draw(gl);
		}
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		gl.glTranslatef(Dimens.levelListX,activity.getMaxScreenSize()-Dimens.levelListTop-levelSprite0.getOriginY()-2*Dimens.levelRowSpacing-scrollY, 0.f);
		levelSprite2.draw(gl);
		if(p3)
		{
			gl.glTranslatef(Dimens.highlightOffsetX, Dimens.highlightOffsetY, 0.f);
			selectionHighlight.draw(gl);
		}
		if(unlockedLevels<=3)
		{
			if(p3) gl.glTranslatef(-Dimens.highlightOffsetX, -Dimens.highlightOffsetY, 0.f); 
			gl.glTranslatef(Dimens.lockOffsetX, Dimens.lockOffsetY, 0.f);
			lockSprite.draw(gl); 
		}
		gl.glPopMatrix();
		
		
		gl.glPushMatrix();	
		gl.glTranslatef(Dimens.levelListX,activity.getMaxScreenSize()-Dimens.levelListTop-levelSprite0.getOriginY()-3*Dimens.levelRowSpacing-scrollY, 0.f);
		levelSprite3.draw(gl); 
		if(p4)
		{
			gl.glTranslatef(Dimens.highlightOffsetX, Dimens.highlightOffsetY, 0.f);
			selectionHighlight.draw(gl);
		}
		if(unlockedLevels<=4)
		{
			if(p4) gl.glTranslatef(-Dimens.highlightOffsetX, -Dimens.highlightOffsetY, 0.f);
			gl.glTranslatef(Dimens.lockOffsetX, Dimens.lockOffsetY, 0.f);
			lockSprite.draw(gl);
		}
		gl.glPopMatrix();
		
		gl.glPushMatrix();	
		gl.glTranslatef(Dimens.levelListX,activity.getMaxScreenSize()-Dimens.levelListTop-levelSprite0.getOriginY()-4*Dimens.levelRowSpacing-scrollY, 0.f);
		levelSprite4.draw(gl);
		if(p5)
		{
			gl.glTranslatef(Dimens.highlightOffsetX, Dimens.highlightOffsetY, 0.f);
			selectionHighlight.draw(gl);
		}
		if(unlockedLevels<=5)
		{
			gl.glTranslatef(Dimens.lockOffsetX, Dimens.lockOffsetY, 0.f);
			lockSprite.draw(gl);
		}
		gl.glPopMatrix();
		
		gl.glPushMatrix();	
		gl.glTranslatef(Dimens.levelListX, activity.getMaxScreenSize()-Dimens.levelListTop-levelSprite0.getOriginY()-5*Dimens.levelRowSpacing-scrollY, 0.f);
		levelSprite5.draw(gl);
		if(p6)
		{
			gl.glTranslatef(Dimens.highlightOffsetX, Dimens.highlightOffsetY, 0.f);
			selectionHighlight.draw(gl);
		}
		if(unlockedLevels<=6)
		{
			gl.glTranslatef(Dimens.lockOffsetX, Dimens.lockOffsetY, 0.f);
			lockSprite.draw(gl);
		}
		gl.glPopMatrix();
		
		gl.glPushMatrix();	
		gl.glTranslatef(Dimens.levelListX,activity.getMaxScreenSize()-Dimens.levelListTop-levelSprite0.getOriginY()-6*Dimens.levelRowSpacing-scrollY, 0.f);
		levelSprite6.draw(gl);
		if(p7){
			gl.glTranslatef(Dimens.highlightOffsetX, Dimens.highlightOffsetY, 0.f);
			selectionHighlight.draw(gl);
		}
		if(unlockedLevels<=7)
		{
			gl.glTranslatef(Dimens.lockOffsetX, Dimens.lockOffsetY, 0.f);
			lockSprite.draw(gl);
		}
		gl.glPopMatrix();
		
		gl.glPushMatrix();	
		gl.glTranslatef(Dimens.levelListX,activity.getMaxScreenSize()-Dimens.levelListTop-levelSprite0.getOriginY()-7*Dimens.levelRowSpacing-scrollY, 0.f);
		levelSprite7.draw(gl);
		if(p8)
		{
			gl.glTranslatef(Dimens.highlightOffsetX, Dimens.highlightOffsetY, 0.f);
			selectionHighlight.draw(gl);
		}
		if(unlockedLevels<=8)
		{
			gl.glTranslatef(Dimens.lockOffsetX, Dimens.lockOffsetY, 0.f);
			lockSprite.draw(gl);
		}
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		// The ninth row is drawn only. onTouch hit-tests rows one to eight.
		gl.glTranslatef(Dimens.levelListX, activity.getMaxScreenSize()-Dimens.levelListTop-levelSprite0.getOriginY()-8*Dimens.levelRowSpacing-scrollY, 0.f);
		levelSprite8.draw(gl); 
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		// Moves to the top edge in GL coordinates. The mode icon below is drawn in this same
		// translated frame.
		gl.glTranslatef(0,activity.getMaxScreenSize()-footerSprite.getOriginY(), 0.f);
		footerSprite.draw(gl);			
		// Each mode shows its own icon; any other mode shows neither.
		if(activity.getMode() == GameMode.CLASSIC.ordinal())
			classicIcon.draw(gl);
		else if(activity.getMode() == GameMode.ADVANCED.ordinal())
			advancedIcon.draw(gl);
		gl.glPopMatrix();
		
		gl.glPushMatrix();
		// The back sprite is drawn at the untranslated origin.
		gl.glTranslatef(0,0,0);
		backSprite.draw(gl);	
		gl.glPopMatrix();
		
	}

	/**
	 * Maps saved progress to a row threshold. A stored 1 gives 0/40+2 = 2, a stored 41 gives 3,
	 * and a stored 81 gives 4, so each further 40 opens one more row. A stored 0 gives -1/40,
	 * which is 0 in Java, so also 2. draw and onTouch read only this cached value, so it has to
	 * run again after the mode or saved progress changes.
	 */
	public final void updateUnlockedLevels() {
		unlockedLevels = GamePrefs.getUnlocked(activity, activity.getMode());
		unlockedLevels-=1;
		unlockedLevels/=40;
		unlockedLevels+=2;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		boolean consumed = true;
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = event.getX();
			startY = event.getY();		
			dX = 0.f;
			dY = 0.f;
			tapPending = true;
			// A new press clears any highlight left from the previous gesture before choosing one.
			p1 = p2 = p3 = p4 = p5 = p6 = p7 = p8 = false;
			// Presses above 12.5% or below 91.45% of the longer screen side highlight nothing. On
			// a 1280 screen that means y < 160 or y > 1170.56.
			if(startY<activity.getMaxScreenSize()*.125 || startY > activity.getMaxScreenSize()*.9145) break;
			// Touch y grows downward, so row k's top is levelListTop + k*levelRowSpacing +
			// scrollY. The chain stops at the first match, and a locked row fails its test and
			// stays unhighlighted.
			if(activity.isPointInRect(startX, startY, Dimens.levelListX, Dimens.levelListTop+scrollY, levelSprite0))
			{
				p1=true;
			}
			else if(activity.isPointInRect(startX, startY, Dimens.levelListX, Dimens.levelListTop+Dimens.levelRowSpacing+scrollY, levelSprite1) && unlockedLevels>2)
			{
				p2=true;
			}
			else if(activity.isPointInRect(startX, startY, Dimens.levelListX, Dimens.levelListTop+2*Dimens.levelRowSpacing+scrollY, levelSprite2) && unlockedLevels>3)
			{
				p3=true;
			}
			else if(activity.isPointInRect(startX, startY, Dimens.levelListX, Dimens.levelListTop+3*Dimens.levelRowSpacing+scrollY, levelSprite3) && unlockedLevels>4)
			{
				p4=true;
			}
			else if(activity.isPointInRect(startX, startY, Dimens.levelListX, Dimens.levelListTop+4*Dimens.levelRowSpacing+scrollY, levelSprite4) && unlockedLevels>5)
			{
				p5=true;
			}
			else if(activity.isPointInRect(startX, startY, Dimens.levelListX, Dimens.levelListTop+5*Dimens.levelRowSpacing+scrollY, levelSprite5) && unlockedLevels>6)
			{
				p6=true;
			}
			else if(activity.isPointInRect(startX, startY, Dimens.levelListX, Dimens.levelListTop+6*Dimens.levelRowSpacing+scrollY, levelSprite6) && unlockedLevels>7)
			{
				p7=true;
			}
			else if(activity.isPointInRect(startX, startY, Dimens.levelListX, Dimens.levelListTop+7*Dimens.levelRowSpacing+scrollY, levelSprite7) && unlockedLevels>8)
			{
				p8=true;
			}

			break;

		case MotionEvent.ACTION_MOVE:
			// Move events higher on screen than buttonBottom are passed on unhandled. They neither
			// scroll nor cancel the tap.
			if(y<buttonBottom) { consumed = false; break; }
			scrollY+=event.getY() - startY;
			scrollX+=event.getX() - startX;
			dX+=event.getX() - startX;
			dY+=event.getY() - startY;
			startY = event.getY();
			startX = event.getX();
			// Clamps scrollY to the range from Dimens.minScrollY up to 0.
			if(scrollY>=0) scrollY=0;
			else if (scrollY<=Dimens.minScrollY) scrollY=Dimens.minScrollY;
			
			// A squared distance over 100 means a total drag over 10 pixels. A drag of (6, 8)
			// gives 100 and still counts as a tap, while (6, 9) gives 117 and cancels the tap and
			// its highlight.
			if((dX*dX+dY*dY)>100f)
			{
				tapPending = false;
				p1 = p2 = p3 = p4 = p5 = p6 = p7 = p8 = false;
			}
			
			consumed = false;
			
			break;

		case MotionEvent.ACTION_UP:
			if(tapPending)
			{
				startX = event.getX();
				startY = event.getY();
				// The mode buttons are tested before the list band check. An x equal to
				// modeButtonSplitX matches this first test and picks the advanced mode.
				if(startX>=0 && startX<=Dimens.modeButtonSplitX && startY >=buttonTop && startY <= buttonBottom)
				{				
				//advanced mode
					activity.playEffectIfFocused(Sounds.soundButton);
					activity.setMode(GameMode.ADVANCED.ordinal());
					break;					
				}
				else if(startX>=Dimens.modeButtonSplitX && startX<=activity.getMinScreenSize() && startY >=buttonTop 
						&& startY <= buttonBottom)
				{					
				//classic mode
					activity.playEffectIfFocused(Sounds.soundButton);
					activity.setMode(GameMode.CLASSIC.ordinal());
					break;				
				}
				
				// Same band limits as on DOWN, applied to the release point.
				if(startY<activity.getMaxScreenSize()*.125 || startY > activity.getMaxScreenSize()*.9145) break;
				// Rows are tested again at the release point with the current scrollY, so a tap
				// starts a level only if it ends on an open row.
				if(activity.isPointInRect(startX, startY, Dimens.levelListX, Dimens.levelListTop+scrollY, levelSprite0) )				
				{
					p1=true;
					activity.playEffectIfFocused(Sounds.soundButton);
					activity.waitBriefly();
					// Rows one to five send arg1 0 with Forest, Glacier, Sand, Castle and Gobi.
					// Rows six to eight send arg1 1 with Forest, Glacier and Sand again.
					handler.sendMessage(handler.obtainMessage(R.id.gc_start_game,0,0,Theme.Forest));
				}
				else if(activity.isPointInRect(startX, startY, Dimens.levelListX, Dimens.levelListTop+Dimens.levelRowSpacing+scrollY, levelSprite1) && unlockedLevels>2)
				{
					p2=true;
					activity.playEffectIfFocused(Sounds.soundButton);
					activity.waitBriefly();
					handler.sendMessage(handler.obtainMessage(R.id.gc_start_game,0,0,Theme.Glacier));
				}
				else if(activity.isPointInRect(startX, startY, Dimens.levelListX, Dimens.levelListTop+2*Dimens.levelRowSpacing+scrollY, levelSprite2) && unlockedLevels>3)
				{
					p3=true;
					activity.playEffectIfFocused(Sounds.soundButton);
					activity.waitBriefly();
					handler.sendMessage(handler.obtainMessage(R.id.gc_start_game,0,0,Theme.Sand));
				}
				else if(activity.isPointInRect(startX, startY, Dimens.levelListX, Dimens.levelListTop+3*Dimens.levelRowSpacing+scrollY, levelSprite3) && unlockedLevels>4)
				{
					p4=true;
					activity.playEffectIfFocused(Sounds.soundButton);
					activity.waitBriefly();
					handler.sendMessage(handler.obtainMessage(R.id.gc_start_game,0,0,Theme.Castle));
				}
				else if(activity.isPointInRect(startX, startY, Dimens.levelListX, Dimens.levelListTop+4*Dimens.levelRowSpacing+scrollY, levelSprite4) && unlockedLevels>5)
				{
					p5=true;
					activity.playEffectIfFocused(Sounds.soundButton);
					activity.waitBriefly();
					handler.sendMessage(handler.obtainMessage(R.id.gc_start_game,0,0,Theme.Gobi));
				}
				else if(activity.isPointInRect(startX, startY, Dimens.levelListX, Dimens.levelListTop+5*Dimens.levelRowSpacing+scrollY, levelSprite5) && unlockedLevels>6)
				{
					p6=true;
					activity.playEffectIfFocused(Sounds.soundButton);
					activity.waitBriefly();
					handler.sendMessage(handler.obtainMessage(R.id.gc_start_game,1,0,Theme.Forest));
				}
				else if(activity.isPointInRect(startX, startY, Dimens.levelListX, Dimens.levelListTop+6*Dimens.levelRowSpacing+scrollY, levelSprite6) && unlockedLevels>7)
				{
					p7=true;
					activity.playEffectIfFocused(Sounds.soundButton);
					activity.waitBriefly();
					handler.sendMessage(handler.obtainMessage(R.id.gc_start_game,1,0,Theme.Glacier));
				}					
				else if(activity.isPointInRect(startX, startY, Dimens.levelListX, Dimens.levelListTop+7*Dimens.levelRowSpacing+scrollY, levelSprite7) && unlockedLevels>8)
				{
					p8=true;
					activity.playEffectIfFocused(Sounds.soundButton);
					activity.waitBriefly();
					handler.sendMessage(handler.obtainMessage(R.id.gc_start_game,1,0,Theme.Sand));
				}	
			
			}
			break;
		}
		return consumed;
	}

}
