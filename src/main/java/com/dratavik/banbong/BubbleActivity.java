package com.dratavik.banbong;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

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

import javax.microedition.khronos.opengles.GL10;

/**
 * Hosts the GL view and owns the level, mode, theme and screen state that ActivityHandler and
 * GameController read and change.
 */
public class BubbleActivity extends Activity
{
	private int deviceType;
	private float scaleX, scaleY, scaleFactor, offsetX;
	GameState screenState;
	/**
	 * Static, so it outlives this instance. onCreate replaces it, and every user checks it for
	 * null first.
	 */
	private static SoundListener sceneManager;
	private static final com.dratavik.platform.PlatformOverlay overlay = new com.dratavik.platform.PlatformOverlay();
	int level = 1;
	int mode = GameMode.ADVANCED.ordinal();
	Theme stageTheme = Theme.Forest;
	private boolean focused = false;
	int stageIndex = 0;
	boolean active = true;
	GameController controller;
	private ImageTable config;
	Handler messageHandler = new ActivityHandler(this);
	private com.engine.core.gl.GameView glView;

	/**
	 * True when (x, y) lies in the box whose corner is the given point and whose extent is the
	 * sprite's origin values. Points on the edges count as inside.
	 */
	public static boolean isPointInRect(float paramFloat3, float paramFloat4,
			float paramFloat1, float paramFloat2, Sprite paramSprite) {
		return (paramFloat3 >= paramFloat1)
				&& (paramFloat3 <= paramFloat1 + paramSprite.getOriginX())
				&& (paramFloat4 >= paramFloat2)
				&& (paramFloat4 <= paramFloat2 + paramSprite.getOriginY());
	}

	/**
	 * Stops the given sound; the fail reveal calls it to end the ice cascade.
	 */
	public static void playEffect(SoundResource paramInt) {
		if (BubbleActivity.sceneManager != null) {
			BubbleActivity.sceneManager.stop(paramInt);
		}
	}

	public static com.dratavik.platform.PlatformOverlay getOverlay() {
		return BubbleActivity.overlay;
	}

	public static SoundListener getSceneManager() {
		return BubbleActivity.sceneManager;
	}

	public static void emptyHook() {
	}

	public static void unloadAllEffects() {
		if (BubbleActivity.sceneManager != null) {
			int i = 0;

			while (i < com.cybetix.core.config.Sounds.effectSounds.length) {
				BubbleActivity.sceneManager
						.stop(com.cybetix.core.config.Sounds.effectSounds[i]);
				i++;

			}
		}
	}

	/**
	 * Spins on the calling thread until just over 100 ms of wall-clock time has passed.
	 */
	public static void waitBriefly() {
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

	public final void setMode(int paramInt) {
		mode = paramInt;
	}

	public final void playEffectIfFocused(SoundResource paramInt) {
		if (focused) {
			// Background tracks obey the background-sound preference, and every other sound obeys
			// the music preference. Nothing plays without window focus.
			if ((paramInt == com.cybetix.core.config.Sounds.musicBackground2)
					|| (paramInt == com.cybetix.core.config.Sounds.musicBackground1)) {
				if ((BubbleActivity.sceneManager != null)
						&& (com.cybetix.core.config.GamePrefs.getBackgroundSound(this) != 0)) {
					BubbleActivity.sceneManager.play(paramInt);
				}
			} else if ((BubbleActivity.sceneManager != null)
					&& (com.cybetix.core.config.GamePrefs.getMusic(this))) {
				BubbleActivity.sceneManager.play(paramInt);
			}
		}
	}

	public final void setScreenState(GameState paramScreenState) {
		screenState = paramScreenState;
	}

	protected final void translateView(GL10 paramGL10, float paramFloat) {
		// On a 480x800 screen scaleFactor is 1 and offsetX is 40, so the view shifts down by 140 +
		// 40 = 180.
		paramGL10.glTranslatef(paramFloat, 140.0F / this.scaleFactor
				+ this.offsetX, 0.0F);
	}

	public final void setActive(boolean paramBoolean) {
		active = paramBoolean;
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
		if (controller != null) {
			if (focused && BubbleActivity.sceneManager != null
					&& com.cybetix.core.config.GamePrefs.getBackgroundSound(this) > 0) {
				// A background-sound preference of 0 means off. Values from 1 index musicTracks
				// one-based, so 1 plays musicTracks[0].
				BubbleActivity.sceneManager.play(com.cybetix.core.config.Sounds.musicTracks[com.cybetix.core.config.GamePrefs.getBackgroundSound(this) - 1]);

			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		DisplaySetup.initialize(this);
		// A width of 480 and height of 800 give scaleFactor 1 and offsetX (800 - 720) / 2 = 40,
		// centring a 720-unit-tall area.
		this.scaleFactor = (480.0F / ScreenSize.current.getWidth());
		this.offsetX = (((ScreenSize.current.getHeight() * this.scaleFactor) - 720.0F)
				/ 2.0F / this.scaleFactor);
		// Stream 3 is AudioManager.STREAM_MUSIC, so the hardware volume keys change game audio.
		this.setVolumeControlStream(3);
		com.cybetix.core.config.GamePrefs.setUnlocked(this, 1,
				GameMode.CLASSIC.ordinal());
		com.cybetix.core.config.GamePrefs.setUnlocked(this, 1,
				GameMode.ADVANCED.ordinal());
		// This needs mode to be set already; the field initializer makes it ADVANCED.
		this.level = com.cybetix.core.config.GamePrefs.getLastPlay(this, this.mode);
		this.screenState = GameState.GameLoading;
		this.setContentView(new CenteredLayout(this).createView());
		
		this.config = new ImageTable();
		this.controller = new GameController(this, this.config,
				this.messageHandler);
		// Device types 0, 1 and 2 pick reference sizes 320x480, 480x800 and 800x1240. Any other
		// value leaves both scales at 0, and getHeightRatio then returns NaN.
		this.deviceType = this.config.scaleLevel;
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
		ViewGroup localViewGroup = (ViewGroup) findViewById(R.id.main);
		this.glView = new com.engine.core.gl.GameView(this);
		localViewGroup.addView(this.glView, new ViewGroup.LayoutParams(-1, -1));
		this.glView.setScene(this.controller, this.config);
		this.glView.setOnTouchListener(this.controller);
		this.glView.setOnKeyListener(this.controller);
		if (SoundSettings.isSoundEnabled(this)) {
			// Sound is chosen after the controller exists, so until here the static manager may be
			// null or left from an earlier instance.
			BubbleActivity.sceneManager = SoundManager.getInstance(this,
					com.cybetix.core.config.Sounds.allSounds);
		} else {
			BubbleActivity.sceneManager = new NullSoundListener();
		}
		com.dratavik.platform.PlatformBridge.init(this);
		com.dratavik.platform.PlatformBridge.onShowHome();
		com.dratavik.platform.PlatformBridge.onStartup();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (this.controller != null) {
			return this.controller.onKey(this.glView, keyCode, event);
		}
		return false;
	}

	@Override
	public void onPause() {
		super.onPause();
		if (this.controller != null) {
			// The game is paused only while a round is playing, so menus and finished rounds keep
			// their state.
			if (this.controller.isPlaying()) {
				this.controller.pause();
			}
		}
		if (BubbleActivity.sceneManager != null) {
			BubbleActivity.sceneManager.pauseAll();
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
		// active is set only once onCreate has built the controller.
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
		if (hasFocus) {
			focused = true;
			resumeMusic();
		} else {
			focused = false;
			pauseMusic();
		}
	}

	public final void pauseMusic() {
		if ((BubbleActivity.sceneManager != null)
				&& (com.cybetix.core.config.GamePrefs.getBackgroundSound(this) > 0)) {
			// Stops the track the current preference points at, so the preference must change only
			// after this call, as GameController.update does.
			BubbleActivity.sceneManager.stop(com.cybetix.core.config.Sounds.musicTracks[com.cybetix.core.config.GamePrefs.getBackgroundSound(this) - 1]);
		}
	}
}
