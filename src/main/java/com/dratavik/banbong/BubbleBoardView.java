/*
 * Draws a scrollable list of 40 numbered level bubbles for the current stage theme with OpenGL ES,
 * and turns taps on unlocked bubbles into a stage-selection message for the handler. The
 * constructor loads every sprite and digit batch once, then calls loadLevel, which picks the
 * theme's sprites and numbering base and resets selection and scroll. loadLevel must run again
 * whenever the theme or mode changes. draw and onTouch share scrollY and startBubble: onTouch's
 * move handling changes scrollY, and both methods offset each row by it. Bubbles numbered above
 * the unlocked count draw as an empty sprite and ignore touches.
 */
package com.dratavik.banbong;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.cybetix.core.config.Dimens;
import com.cybetix.core.config.GamePrefs;
import com.cybetix.core.config.Sounds;
import com.engine.core.gl.DigitEncoder;
import com.engine.core.gl.Sprite;
import com.engine.core.gl.SpriteBatch;
import com.engine.core.gl.SpriteCache;
import com.ui.scale.ScaleMode;

import javax.microedition.khronos.opengles.GL10;

public final class BubbleBoardView implements View.OnTouchListener {
	private SpriteCache loader = new SpriteCache();
	private BubbleActivity activity;
	private ImageTable resources;
	private Handler handler;

	private Theme terrain;
	private Sprite bannerSprite;
	private Sprite bottomSprite;
	
	private Sprite backgroundSprite;
	/**
	 * The terrain arrays are indexed by theme in loadLevel: 0 Forest, 1 Glacier, 2 Sand, 3 Castle,
	 * 4 Gobi.
	 */
	private Sprite[] terrainBackgrounds = new Sprite[5];
	private Sprite[] terrainBanners = new Sprite[5];
	private Sprite[] terrainBottoms = new Sprite[5];
	/**
	 * Indexed by a column style from 0 to 4 in draw, so each style pairs a bubble sprite with its
	 * own digit batch.
	 */
	private Sprite[] digitSprites = new Sprite[5];
	private Sprite titleSprite;
	private Sprite altTitleSprite;
	private Sprite emptySprite;

	private SpriteBatch[] digitRenderers = new SpriteBatch[5];
	/**
	 * Scratch buffer for drawDigit. encodeDigits writes into its tail, and the used slots are then
	 * shifted to the front.
	 */
	private int[] digitBuffer = new int[10];
	private int copyCount;
	/**
	 * First level number of the current theme: 1, 41, 81, 121 or 161, which gives each theme 40
	 * levels.
	 */
	private int startBubble;

	private int visibleLimit;
	private float rowSpacing;
	private float columnSpacing;
	private float numberX;
	private float numberY;
	private float digitSpacingX;
	private float digitSpacingY;
	private float bubbleOffsetY;
	private float bubbleOffsetX;
	private float numberScale;

	/**
	 * Kept between 0 and SCROLL_LIMIT_FACTOR times the height ratio by onTouch's move handling.
	 */
	private float scrollY = 0.0F;
	private float scrollDeltaX = 0.0F;
	private float dragDistanceX = 0.0F;
	private float dragDistanceY = 0.0F;

	private boolean touchActive = false;
	/**
	 * One flag per row. It is set on down and up, and cleared by loadLevel and by a drag past 15
	 * pixels.
	 */
	private boolean[] selected = new boolean[40];
	private float touchY = 0.0F;
	private float touchX = 0.0F;

	public BubbleBoardView(Context context, final ImageTable resources,
			Handler handler) {
		this.activity = (BubbleActivity) context;
		this.handler = handler;
		this.resources = resources;

		this.terrainBackgrounds[0] = this.loader.getSprite(this.resources, 58, ScaleMode.FitScreen);
		this.terrainBackgrounds[1] = this.loader.getSprite(this.resources, 73, ScaleMode.FitScreen);
		this.terrainBackgrounds[2] = this.loader.getSprite(this.resources, 30, ScaleMode.FitScreen);
		this.terrainBackgrounds[3] = this.loader.getSprite(this.resources, 90, ScaleMode.FitScreen);
		this.terrainBackgrounds[4] = this.loader.getSprite(this.resources, 106, ScaleMode.FitScreen);

		this.terrainBanners[0] = this.loader.getSprite(this.resources, 184, ScaleMode.FitScreen);
		this.terrainBanners[1] = this.loader.getSprite(this.resources, 186, ScaleMode.FitScreen);
		this.terrainBanners[2] = this.loader.getSprite(this.resources, 188, ScaleMode.FitScreen);
		this.terrainBanners[3] = this.loader.getSprite(this.resources, 190, ScaleMode.FitScreen);
		this.terrainBanners[4] = this.loader.getSprite(this.resources, 116, ScaleMode.FitScreen);

		this.terrainBottoms[0] = this.loader.getSprite(this.resources, 183, ScaleMode.FitScreen);
		this.terrainBottoms[1] = this.loader.getSprite(this.resources, 185, ScaleMode.FitScreen);
		this.terrainBottoms[2] = this.loader.getSprite(this.resources, 187, ScaleMode.FitScreen);
		this.terrainBottoms[3] = this.loader.getSprite(this.resources, 189, ScaleMode.FitScreen);
		this.terrainBottoms[4] = this.loader.getSprite(this.resources, 115, ScaleMode.FitScreen);

		this.digitSprites[0] = this.loader.getSprite(this.resources, 21, ScaleMode.FitScreen);
		this.digitSprites[1] = this.loader.getSprite(this.resources, 22, ScaleMode.FitScreen);
		this.digitSprites[2] = this.loader.getSprite(this.resources, 87, ScaleMode.FitScreen);
		this.digitSprites[3] = this.loader.getSprite(this.resources, 88, ScaleMode.FitScreen);
		this.digitSprites[4] = this.loader.getSprite(this.resources, 89, ScaleMode.FitScreen);

		this.digitRenderers[0] = new SpriteBatch(this.resources, 80);
		this.digitRenderers[1] = new SpriteBatch(this.resources, 81);
		this.digitRenderers[2] = new SpriteBatch(this.resources, 62);
		this.digitRenderers[3] = new SpriteBatch(this.resources, 63);
		this.digitRenderers[4] = new SpriteBatch(this.resources, 68);

		this.altTitleSprite = this.loader.getSprite(this.resources, 76, ScaleMode.FitScreen);
		this.titleSprite = this.loader.getSprite(this.resources, 77, ScaleMode.FitScreen);
		this.emptySprite = this.loader.getSprite(this.resources, 79, ScaleMode.FitScreen);

		this.loadLevel();
	}

	// Encodes the value into the buffer tail, then moves it to the front for the renderer
	private void drawDigit(int digitIndex, int value) {
		int start = DigitEncoder.encodeDigits(value, digitBuffer);
		// copyCount is the number of filled slots, from the returned start to the end of the
		// buffer.
		copyCount = this.digitBuffer.length - start;
		System.arraycopy(this.digitBuffer, start, this.digitBuffer, 0,
				this.copyCount);
		this.digitRenderers[digitIndex].setFrameIndices(this.digitBuffer,
				this.copyCount);
	}

	public final void loadLevel() {
		// draw and onTouch query GamePrefs themselves for every row instead of reading this field.
		visibleLimit = GamePrefs.getUnlocked(activity, activity.getMode());
		terrain = activity.getStageTheme();

		// The default branch repeats Forest, so a theme without a case falls back to the first
		// set.
		switch (terrain) {
		case Forest:
			backgroundSprite = terrainBackgrounds[0];
			bannerSprite = terrainBanners[0];
			bottomSprite = terrainBottoms[0];
			startBubble = 1;
			break;
		case Glacier:
			backgroundSprite = terrainBackgrounds[1];
			bannerSprite = terrainBanners[1];
			bottomSprite = terrainBottoms[1];
			startBubble = 41;
			break;
		case Sand:
			backgroundSprite = terrainBackgrounds[2];
			bannerSprite = terrainBanners[2];
			bottomSprite = terrainBottoms[2];
			startBubble = 81;
			break;
		case Castle:
			backgroundSprite = terrainBackgrounds[3];
			bannerSprite = terrainBanners[3];
			bottomSprite = terrainBottoms[3];
			startBubble = 121;
			break;
		case Gobi:
			backgroundSprite = terrainBackgrounds[4];
			bannerSprite = terrainBanners[4];
			bottomSprite = terrainBottoms[4];
			startBubble = 161;
			break;
		default:
			backgroundSprite = terrainBackgrounds[0];
			bannerSprite = terrainBanners[0];
			bottomSprite = terrainBottoms[0];
			startBubble = 1;
		}

		// A device type other than 0 or 1 leaves these layout values as they were: zero on the
		// first call, or the previous values later.
		if (activity.getDeviceType() == 0) {
			rowSpacing = Dimens.ROW_SPACING_0;
			columnSpacing = Dimens.COLUMN_SPACING_0;
			numberX = Dimens.NUMBER_X_0;
			numberY = Dimens.NUMBER_Y_0;
			digitSpacingX = Dimens.DIGIT_SPACING_X_0;
			digitSpacingY = Dimens.DIGIT_SPACING_Y_0;
			bubbleOffsetY = Dimens.BUBBLE_OFFSET_Y_0;
			bubbleOffsetX = Dimens.BUBBLE_OFFSET_X_0;
			numberScale = Dimens.NUMBER_SCALE_0;
		} else if (activity.getDeviceType() == 1) {
			rowSpacing = Dimens.ROW_SPACING_1;
			columnSpacing = Dimens.COLUMN_SPACING_1;
			numberX = Dimens.NUMBER_X_1;
			numberY = Dimens.NUMBER_Y_1;
			digitSpacingX = Dimens.DIGIT_SPACING_X_1;
			digitSpacingY = Dimens.DIGIT_SPACING_Y_1;
			bubbleOffsetY = Dimens.BUBBLE_OFFSET_Y_1;
			bubbleOffsetX = Dimens.BUBBLE_OFFSET_X_1;
			numberScale = Dimens.NUMBER_SCALE_1;
		}

		// Clears selection and scroll so a new theme or mode starts at the top with nothing
		// highlighted.
		for (int i = 0; i < selected.length; i++) {
			selected[i] = false;
		}

		scrollY = 0.0F;
		scrollDeltaX = 0.0F;
	}

	public final void draw(GL10 gl10) {
		backgroundSprite.draw(gl10);

		for (int i = 0; i < 40; ++i) {
			int col = i / 5;
			// The level number shown on row i. For example, Glacier at stage index 1, row 3, gives
			// 41 + 3 + 200 = 244.
			int value = startBubble + i + activity.getStageIndex() * 200;
			// i / 5 runs from 0 to 7, and the loop folds 5, 6 and 7 back to 1, 2 and 3. Rows 25 to
			// 39 therefore reuse styles 1 to 3, and every index stays inside the five-entry
			// arrays.
			while (col > 4) {
				col -= 4;
			}

			gl10.glPushMatrix();
			// Rows step down from the top of the screen by ROW_PITCH and are shifted by the
			// current scroll.
			float rowY = activity.getMaxScreenSize() - Dimens.LIST_TOP
					- digitSprites[0].getOriginY() - i * Dimens.ROW_PITCH - scrollY;
			gl10.glTranslatef(Dimens.LIST_X, rowY, 0.0F);
			
			if (value <= GamePrefs.getUnlocked(activity, activity.getMode())) {
				digitSprites[col].draw(gl10);
				// Hundreds digit. For 244 it draws 2 after moving to the digit offset inside the
				// bubble.
				if(value >= 100){
					drawDigit(col, value / 100);
					gl10.glTranslatef(Dimens.DIGIT_OFFSET_X, Dimens.DIGIT_OFFSET_Y, 0.0F);
					digitRenderers[col].draw(gl10);
				}
				if(value >= 10){
					drawDigit(col, value / 10 % 10);
					// Without a hundreds digit, the initial offset has not been applied yet.
					// Moving by offset minus advance, then by the advance below, puts the first
					// digit at DIGIT_OFFSET.
					if (value < 100) {
						gl10.glTranslatef(Dimens.DIGIT_OFFSET_X - Dimens.DIGIT_ADVANCE_X,
								Dimens.DIGIT_OFFSET_Y, 0.0F);
					}
					gl10.glTranslatef(Dimens.DIGIT_ADVANCE_X, 0.0F, 0.0F);
					digitRenderers[col].draw(gl10);
				}
				// Units digit, drawn one more advance to the right. For 244 the three digits land
				// at offset, offset plus one advance, and offset plus two advances.
				if(value / 1 >= 0){
					drawDigit(col, value % 10);
					if (value < 10) {
						gl10.glTranslatef(Dimens.DIGIT_OFFSET_X - Dimens.DIGIT_ADVANCE_X,
								Dimens.DIGIT_OFFSET_Y, 0.0F);
					}
					gl10.glTranslatef(Dimens.DIGIT_ADVANCE_X, 0.0F, 0.0F);
					digitRenderers[col].draw(gl10);
				}
			} else {
				// Locked levels show only the empty sprite, with no number.
				emptySprite.draw(gl10);
			}

			gl10.glPopMatrix();
		}

		gl10.glPushMatrix();
		// Subtracting the banner's originY anchors it to the top edge of the screen.
		gl10.glTranslatef(0.0F, activity.getMaxScreenSize()
				- bannerSprite.getOriginY(), 0.0F);
		bannerSprite.draw(gl10);
		gl10.glTranslatef(Dimens.FOOTER_X, Dimens.FOOTER_Y, 0.0F);
		// Mode 0 and mode 1 each have a title sprite. Any other mode draws the banner without a
		// title.
		if (activity.getMode() == 0) {
			titleSprite.draw(gl10);
		} else if (activity.getMode() == 1) {
			altTitleSprite.draw(gl10);
		}
		gl10.glPopMatrix();

		gl10.glPushMatrix();
		gl10.glTranslatef(0.0F, 0.0F, 0.0F);
		bottomSprite.draw(gl10);
		gl10.glPopMatrix();
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		boolean result = false;

		// Uses getAction rather than the masked action, so this only matches single-pointer action
		// codes.
		switch (motionEvent.getAction()) {
		// A new press resets drag tracking and selection, then marks the unlocked row under the
		// finger. The hit test uses the row's top in touch coordinates plus scrollY.
		case MotionEvent.ACTION_DOWN:
			touchX = motionEvent.getX();
			touchY = motionEvent.getY();
			dragDistanceY = 0.0F;
			dragDistanceX = 0.0F;
			touchActive = true;

			for (int i = 0; i < selected.length; i++) {
				selected[i] = false;
			}

			for (int i = 0; i < 40; ++i) {
				int value = startBubble + i + activity.getStageIndex() * 200;
				if (value <= GamePrefs.getUnlocked(activity, activity.getMode())) {
					if (BubbleActivity.isPointInRect(touchX, touchY, Dimens.LIST_X,
							Dimens.LIST_TOP + scrollY + i * Dimens.ROW_PITCH,
							digitSprites[0])) {
						touchActive = true;
						selected[i] = true;
					}
				}
			}

			// Returning true on ACTION_DOWN consumes the gesture, so the later move and up events
			// also reach this listener.
			result = true;
			break;
		case MotionEvent.ACTION_UP:
			// touchActive is false once a drag has passed the threshold, so releasing after a
			// scroll selects nothing.
			if (touchActive) {
				touchX = motionEvent.getX();
				touchY = motionEvent.getY();

				for (int i = 0; i < 40; ++i) {
					int value = startBubble + i + activity.getStageIndex() * 200;
					if (value <= GamePrefs.getUnlocked(activity, activity.getMode())) {
						if (BubbleActivity.isPointInRect(touchX, touchY,
								Dimens.LIST_X, Dimens.LIST_TOP + scrollY + i * Dimens.ROW_PITCH,
								digitSprites[0])) {
							touchActive = true;
							selected[i] = true;
							activity.playEffectIfFocused(Sounds.soundButton);
							// Sends the level number, boxed as the message object, to the handler
							// under the bubble_select_stage id. A button sound plays first.
							handler.sendMessage(handler.obtainMessage(
									R.id.bubble_select_stage, value));
						}
					}
				}
			}

			result = true;
			break;
		case MotionEvent.ACTION_MOVE:
			// Deltas are measured from the previous event, and then the stored point moves to the
			// current one. This lets scrollY and the drag totals accumulate step by step.
			scrollY += motionEvent.getY() - touchY;
			scrollDeltaX += motionEvent.getX() - touchX;
			dragDistanceX += motionEvent.getX() - touchX;
			dragDistanceY += motionEvent.getY() - touchY;

			touchY = motionEvent.getY();
			touchX = motionEvent.getX();

			// Clamps the scroll between 0 and SCROLL_LIMIT_FACTOR scaled by the screen's height
			// ratio.
			if (scrollY >= 0.0F) {
				scrollY = 0.0F;
			} else if (scrollY <= Dimens.SCROLL_LIMIT_FACTOR
					* activity.getHeightRatio()) {
				scrollY = Dimens.SCROLL_LIMIT_FACTOR * activity.getHeightRatio();
			}

			// A total drag longer than 15 pixels turns the press into a scroll. For example,
			// moving 9 across and 12 down gives exactly 15 and still counts as a tap, while 10 and
			// 12 gives about 15.6 and cancels it.
			if ((float) Math.sqrt(dragDistanceX * dragDistanceX + dragDistanceY
					* dragDistanceY) > 15.0F) {
				touchActive = false;

				for (int i = 0; i < selected.length; i++) {
					selected[i] = false;
				}
			}

			result = false;
			break;
		// Other actions, such as ACTION_CANCEL, are consumed without changing the touch state.
		default:
			result = true;
			break;
		}

		return result;
	}
}
