/*
 * Hosts the game and its shared state. onCreate derives screen scaling, seeds preferences, and
 * builds the ImageTable, GameController and GameView. It routes the view's touch and key events to
 * the controller and picks a sound listener. ActivityHandler writes screen state, level, mode,
 * theme, stage index and the active flag here, and the controller reads them each frame. Music
 * plays only while the window has focus and the background-sound preference is non-zero; that
 * preference is a 1-based index into Sounds.musicTracks.
 */
package com.dratavik.banbong;

import android.app.Activity;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.engine.core.gl.GameView;
import com.engine.core.layout.CenteredLayout;
import com.engine.core.layout.ScreenSize;
import com.engine.core.gl.Sprite;
import com.game.bubble.GameMode;
import com.dalravik.NullSoundListener;
import com.dalravik.SoundListener;
import com.dalravik.SoundManager;
import com.dalravik.SoundResource;
import com.dalravik.SoundSettings;
import com.cybetix.core.config.DisplaySetup;
import com.cybetix.core.config.GamePrefs;
import com.cybetix.core.config.Sounds;
import com.dratavik.platform.PlatformBridge;
import com.dratavik.platform.PlatformOverlay;

import javax.microedition.khronos.opengles.GL10;

public class BubbleActivity extends Activity
{
	/**
	 * Copied from the image table's scaleLevel; values 0, 1 and 2 pick reference sizes 320x480,
	 * 480x800 and 800x1240.
	 */
	private int deviceType;
	private float scaleX, scaleY, scaleFactor, offsetY;
	GameState screenState;
	/**
	 * Static and null until the first onCreate, so every static helper checks it first.
	 */
	private static SoundListener soundListener;
	private static final PlatformOverlay overlay = new PlatformOverlay();
	int level = 1;
	int mode = GameMode.ADVANCED.ordinal();
	Theme stageTheme = Theme.Forest;
	/**
	 * Tracks window focus; music starts and effects played through this class are gated on it.
	 */
	private boolean focused = false;
	int stageIndex = 0;
	/**
	 * Read by GameController.isReady and cleared by its updateState.
	 */
	boolean active = true;
	GameController controller;
	private ImageTable textures;
	/**
	 * Created during construction, so the handler binds to the constructing thread's looper.
	 */
	Handler messageHandler = new ActivityHandler(this);
	private GameView glView;

	public static boolean isPointInRect(float x, float y,
			float boxX, float boxY, Sprite sprite) {
		// Points on the edges count as inside; the sprite's origin values give the box extent.
		return (x >= boxX)
				&& (x <= boxX + sprite.getOriginX())
				&& (y >= boxY)
				&& (y <= boxY + sprite.getOriginY());
	}

	/**
	 * Stops the given sound; the fail reveal calls it to end the ice cascade.
	 */
	public static void stopSound(SoundResource sound) {
		if (BubbleActivity.soundListener != null) {
			BubbleActivity.soundListener.stop(sound);
		}
	}

	public static PlatformOverlay getOverlay() {
		return BubbleActivity.overlay;
	}

	public static SoundListener getSoundListener() {
		return BubbleActivity.soundListener;
	}

	public static void emptyHook() {
	}

	public static void stopAllEffects() {
		if (BubbleActivity.soundListener != null) {
			int i = 0;

			while (i < Sounds.effectSounds.length) {
				BubbleActivity.soundListener
						.stop(Sounds.effectSounds[i]);
				i++;

			}
		}
	}

	public static void waitBriefly() {
		// Spins until more than 100 ms have passed, blocking the calling thread the whole time.
		long startTime = System.currentTimeMillis();
		long currentTime = 0;

		while (true) {
			currentTime = System.currentTimeMillis();
			if (currentTime - startTime <= 100) {

			} else {
				return;
			}
		}
	}

	public final void setMode(int mode) {
		this.mode = mode;
	}

	public final void playEffectIfFocused(SoundResource sound) {
		if (focused) {
			// The two background tracks follow the background-sound preference; every other sound
			// follows the getMusic flag.
			if ((sound == Sounds.musicBackground2)
					|| (sound == Sounds.musicBackground1)) {
				if ((BubbleActivity.soundListener != null)
						&& (GamePrefs.getBackgroundSound(this) != 0)) {
					BubbleActivity.soundListener.play(sound);
				}
			} else if ((BubbleActivity.soundListener != null)
					&& (GamePrefs.getMusic(this))) {
				BubbleActivity.soundListener.play(sound);
			}
		}
	}

	public final void setScreenState(GameState screenState) {
		this.screenState = screenState;
	}

	protected final void translateView(GL10 gl, float x) {
		// On a 480x800 screen scaleFactor is 1 and offsetY is 40, so the view shifts down by 140 +
		// 40 = 180.
		gl.glTranslatef(x, 140.0F / this.scaleFactor
				+ this.offsetY, 0.0F);
	}

	public final void setActive(boolean active) {
		this.active = active;
	}

	public final GameState getScreenState() {
		return screenState;
	}

	public final Theme getStageTheme() {
		return stageTheme;
	}

	public final int getMode() {
		return mode;
	}

	public final int getMaxScreenSize() {
		// Returns the larger display side regardless of orientation, e.g. 800 for both 480x800 and
		// 800x480.
		int i = getWindowManager().getDefaultDisplay().getWidth();
		int j = getWindowManager().getDefaultDisplay().getHeight();
		if (i > j) {
			return i;
		}
		return j;
	}

	public final int getStageIndex() {
		return stageIndex;
	}

	@Override
	public void finish() {
		super.finish();
	}

	public final int getLevel() {
		return level;
	}

	public final float getHeightRatio() {
		// For deviceType 1 on a 720x1280 screen this is 1.6 / 1.5, about 1.07; for any other
		// device type both scales stay 0 and the ratio is NaN.
		return scaleY / scaleX;
	}

	public final int getDeviceType() {
		return deviceType;
	}

	public final Vibrator getVibrator() {
		return ((Vibrator) getSystemService(VIBRATOR_SERVICE));
	}

	public final int getMinScreenSize() {
		int i = getWindowManager().getDefaultDisplay().getWidth();
		int j = getWindowManager().getDefaultDisplay().getHeight();
		if (i < j) {
			return i;
		}
		return j;
	}

	public final boolean isActive() {
		return active;
	}

	public final void resumeMusic() {
		// Does nothing before onCreate builds the controller; a preference of 2 plays
		// musicTracks[1].
		if (controller != null) {
			if (focused && BubbleActivity.soundListener != null
					&& GamePrefs.getBackgroundSound(this) > 0) {
				BubbleActivity.soundListener.play(Sounds.musicTracks[GamePrefs.getBackgroundSound(this) - 1]);

			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		DisplaySetup.initialize(this);
		// A width of 480 and height of 800 give scaleFactor 1 and offsetY (800 - 720) / 2 = 40,
		// centring a 720-unit-tall area.
		this.scaleFactor = (480.0F / ScreenSize.current.getWidth());
		this.offsetY = (((ScreenSize.current.getHeight() * this.scaleFactor) - 720.0F)
				/ 2.0F / this.scaleFactor);
		// The hardware volume keys change game audio.
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// Records 1 for both modes on every create, before the saved level is read.
		GamePrefs.setUnlocked(this, 1,
				GameMode.CLASSIC.ordinal());
		GamePrefs.setUnlocked(this, 1,
				GameMode.ADVANCED.ordinal());
		// mode starts as ADVANCED, so this reads that mode's last-played level.
		this.level = GamePrefs.getLastPlay(this, this.mode);
		// The controller draws the loading screen until a handler message selects another screen.
		this.screenState = GameState.GameLoading;
		this.setContentView(new CenteredLayout(this).createView());
		
		this.textures = new ImageTable();
		this.controller = new GameController(this, this.textures,
				this.messageHandler);
		this.deviceType = this.textures.scaleLevel;
		// On a 720x1280 screen with deviceType 1, scaleX is 720 / 480 = 1.5 and scaleY is 1280 /
		// 800 = 1.6.
		if (this.deviceType == 0) {
			this.scaleX = (1.0F * getMinScreenSize() / 320.0F);
			this.scaleY = (1.0F * getMaxScreenSize() / 480.0F);
		} else if (this.deviceType == 1) {
			this.scaleX = (1.0F * getMinScreenSize() / 480.0F);
			this.scaleY = (1.0F * getMaxScreenSize() / 800.0F);
		}
		if (this.deviceType == 2) {
			this.scaleX = (1.0F * getMinScreenSize() / 800.0F);
			this.scaleY = (1.0F * getMaxScreenSize() / 1240.0F);
		}
		this.controller.release();
		ViewGroup mainLayout = (ViewGroup) findViewById(R.id.main);
		this.glView = new GameView(this);
		// The GL view fills the main container and renders the controller's scene.
		mainLayout.addView(this.glView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		this.glView.setScene(this.controller, this.textures);
		this.glView.setOnTouchListener(this.controller);
		this.glView.setOnKeyListener(this.controller);
		// When sound is disabled a NullSoundListener fills the slot, so callers still get a
		// listener; every create replaces the static listener.
		if (SoundSettings.isSoundEnabled(this)) {
			BubbleActivity.soundListener = SoundManager.getInstance(this,
					Sounds.allSounds);
		} else {
			BubbleActivity.soundListener = new NullSoundListener();
		}
		// The bridge is initialised before the home and startup notices.
		PlatformBridge.init(this);
		PlatformBridge.onShowHome();
		PlatformBridge.onStartup();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (this.controller != null) {
			// The controller consumes only the back key; other keys return false.
			return this.controller.onKey(this.glView, keyCode, event);
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (this.controller != null) {
			// Only a round in play is paused; the back key on the game screen uses the same check.
			if (this.controller.isPlaying()) {
				this.controller.pause();
			}
		}
		if (BubbleActivity.soundListener != null) {
			// Pauses every sound, then stops the current background track.
			BubbleActivity.soundListener.pauseAll();
			pauseMusic();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Only reactivates drawing; music restarts when focus returns through
		// onWindowFocusChanged.
		if (this.controller != null) {
			active = true;
			return;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Gaining focus restarts the selected track, and losing it stops that track.
		if (hasFocus) {
			focused = true;
			resumeMusic();
		} else {
			focused = false;
			pauseMusic();
		}
	}

	public final void pauseMusic() {
		// Not gated on focus or the controller. It stops whichever track the preference names at
		// the time of the call, so the preference may change only after this call, as
		// GameController.update does.
		if ((BubbleActivity.soundListener != null)
				&& (GamePrefs.getBackgroundSound(this) > 0)) {
			BubbleActivity.soundListener.stop(Sounds.musicTracks[GamePrefs.getBackgroundSound(this) - 1]);
		}
	}
}
