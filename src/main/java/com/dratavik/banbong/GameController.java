package com.dratavik.banbong;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.cybetix.core.config.GamePrefs;
import com.cybetix.core.config.Sounds;
import com.dratavik.platform.PlatformBridge;
import com.engine.core.gl.AnimationTimer;
import com.game.bubble.GameStatus;
import com.dalravik.SoundResource;

import javax.microedition.khronos.opengles.GL10;

/**
 * Sends drawing, updating, touch and the back key to whichever screen the activity's GameState
 * selects.
 */
public final class GameController extends AnimationTimer implements
		View.OnKeyListener, View.OnTouchListener {

	/** The image table of this game */
	private ImageTable textures;
	/** The game activity */
	private BubbleActivity activity;
	/** Whether a update is needed */
	private boolean dirty = true;
	/** The start screen */
	private BubbleScreen startScreen;
	/** The stage choose screen */
	private BubbleBoardView stageChooseScreen;
	/** The style choose screen */
	private LevelMenuView styleScreen;
	/** The game screen */
	private BubbleBoard gameScreen;
	/** The each screen's availability */
	private boolean[] inputEnabled = new boolean[4];
	/** Whether a new screen was set */
	private boolean[] stateEntered = { true, true, true, true };
	/** private data variable for querying states */
	private int[] stateInfo = new int[3];
	/** The loading screen */
	private TitleView loadingScreen;
	private boolean initialized = true;
	/** Previous time */
	private long previousTime = 0;
	/** Current time */
	private long currentTime = 0;

	/**
	 * Create Game Controller
	 * 
	 * @param context
	 *            The context which the message will be sent from
	 * @param textures
	 *            Image table of this game
	 */
	public GameController(Context context, ImageTable textures, Handler h) {
		super(context, textures, h);
		this.textures = textures;
		this.activity = (BubbleActivity) context;
		this.startScreen = new BubbleScreen(context, textures, h);
		this.stageChooseScreen = new BubbleBoardView(context, textures,
				h);
		this.styleScreen = new LevelMenuView(context, textures, h);
		this.gameScreen = new BubbleBoard(this, context, textures, h);
		this.loadingScreen = new TitleView(context, this.textures, h);
	}

	/**
	 * Disable the input for new coming screen
	 * 
	 * @param screen
	 *            The index of the target screen
	 */
	public final void disableInput(int screen) {
		// The index must be 0 to 3. The flag turns back on only at the first draw of that screen
		// after a dirty update.
		inputEnabled[screen] = false;
	}

	/**
	 * Play an sound effect if app has focus, otherwise play nothing.
	 * 
	 * @param sound
	 *            The sound effect to be triggered
	 */
	public final void playEffect(SoundResource sound) {
		activity.playEffectIfFocused(sound);
	}


	/**
	 * Called when drawing the screen
	 * 
	 * @param gl
	 *            The graphics library
	 */
	@Override
	public final void draw(GL10 gl) {
		// A paused controller still draws but skips update, so screen changes wait for resume().
		if (!isPaused())
			update();
		if (activity.getScreenState() == GameState.GameStart) {
			startScreen.draw(gl);
			// The first draw after a screen is rebuilt enables its input, so touches made during
			// the change are dropped.
			if (stateEntered[0]) {
				inputEnabled[0] = true;
				stateEntered[0] = false;
			}
		} else if (activity.getScreenState() == GameState.GameStageChoose) {
			stageChooseScreen.draw(gl);
			if (stateEntered[1]) {
				inputEnabled[1] = true;
				stateEntered[1] = false;
			}
		} else if (activity.getScreenState() == GameState.Game) {
			gameScreen.draw(gl);
			if (stateEntered[2]) {
				inputEnabled[2] = true;
				stateEntered[2] = false;
			}
		} else if (activity.getScreenState() == GameState.GameStyleChoose) {
			styleScreen.draw(gl);
			if (stateEntered[3]) {
				inputEnabled[3] = true;
				stateEntered[3] = false;
			}
		}
		else if (activity.getScreenState() == GameState.GameLoading) {
			// Loading has no input slot, so touches in this state do nothing.
			loadingScreen.draw(gl);
		}
	}

	/**
	 * Check if this thread's associate game view is ready to operate, which
	 * follows the active flag of the activity
	 * 
	 * @return True if ready, otherwise false
	 */
	@Override
	public final boolean isReady() {
		return activity.isActive();
	}

	/**
	 * Get the asset manager easily
	 * 
	 * @return AssetManager of this application
	 */
	public final AssetManager getAssetManager() {
		return resources.getAssets();
	}


	/**
	 * Check whether the game screen shows a round in play
	 */
	public final boolean isPlaying() {
		return activity.getScreenState() == GameState.Game
				&& gameScreen.getState() == GameStatus.Playing;
	}


	/**
	 * Get the bubble activity
	 * 
	 * @return The bubble activity
	 */
	public final BubbleActivity getActivity() {
		return activity;
	}

	/**
	 * Get the current state of the application, not a check of the game screen
	 * state
	 */
	@Override
	public final int[] getState() {
		// The same array is refilled on every call, so a caller holding it sees later values.
		stateInfo[0] = activity.getScreenState().ordinal();
		stateInfo[1] = activity.getStageTheme().ordinal();
		stateInfo[2] = activity.getMode();
		return stateInfo;
	}

	/**
	 * Mark the activity as inactive
	 */
	@Override
	public final void updateState() {
		// Clears the flag that isReady reports. Message handlers and back-key paths set it again.
		activity.setActive(false);
	}

	/**
	 * Mark the game controller as dirty, wishing to request an update when next
	 * draw operation will take place.
	 */
	public final void markDirty() {
		dirty = true;
	}

	/**
	 * Forwards the touch to the current screen if its input is enabled
	 * 
	 * @param v
	 *            The view takes this event
	 * @param me
	 *            The motion event, the action type
	 * @return Always true
	 */
	@Override
	public final boolean onTouch(View v, MotionEvent me) {
		if (activity.getScreenState() == GameState.GameStart) {
			if (inputEnabled[0]) {
				startScreen.onTouch(v, me);
			}

		} else if (activity.getScreenState() == GameState.GameStageChoose) {
			if (inputEnabled[1]) {
				stageChooseScreen.onTouch(v, me);
			}
		}

		else if (activity.getScreenState() == GameState.Game) {
			if (inputEnabled[2]) {
				gameScreen.onTouch(me);
			}
		} else if (activity.getScreenState() == GameState.GameStyleChoose) {
			if (inputEnabled[3]) {
				styleScreen.onTouch(v, me);
			}
		}
		return true;
	}

	/**
	 * onKey of game controller
	 * 
	 * @param v
	 *            The associate view
	 * @param keyCode
	 *            The code of this key event
	 * @param e
	 *            The key event
	 * @return true If this key event is consumed
	 */
	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent e) {

		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			if (activity.getScreenState() == GameState.Game) {
				// Back during play pauses the game. In any other game status it returns to the
				// start screen.
				if (gameScreen.getState() == GameStatus.Playing) {
					this.pause();
					activity.pauseMusic();
				} else {
					activity.setScreenState(GameState.GameStart);
					activity.setActive(true);
					markDirty();
					resume();
					inputEnabled[0] = false;
				}
			}
			else if (activity.getScreenState() == GameState.GameStageChoose) {
				activity.setScreenState(GameState.GameStyleChoose);
				activity.setActive(true);
				markDirty();
				resume();
				inputEnabled[3] = false;
			}
			else if (activity.getScreenState() == GameState.GameStart) {
				// Back on the start screen opens its exit dialog and hands off to the platform bridge.
				startScreen.openExitDialog();
				PlatformBridge.onBackFromHome();
				markDirty();
				resume();
				inputEnabled[0] = false;
			}
			else if (activity.getScreenState() == GameState.GameStyleChoose) {
				activity.setScreenState(GameState.GameStart);
				activity.setActive(true);
				markDirty();
				resume();
				inputEnabled[0] = false;
			}
			// Every back press cancels vibration and is consumed. Other keys return false and fall
			// through to default handling.
			activity.getVibrator().cancel();
			break;
		default:
			return false;
		}
		return true;
	}
	
	/**
	 * Updates the screen using the current time as a reference. Overridden to
	 * handle the screen transitions.
	 */
	@Override
	public final void update()
	{
		if (dirty)
		{
			// previousTime starts at 0, so the first dirty update measures from time 0.
			previousTime = currentTime;
			currentTime = getElapsed();
			// Switch to the next background track when more than a minute passed since the last screen change
			if (currentTime - previousTime > 60000 && GamePrefs.getBackgroundSound(activity) != 0)
			{
				// Tracks rotate one-based and wrap: with three tracks, 3 becomes 1. Music stops
				// before the preference changes, because pauseMusic finds the track through it.
				int sound = GamePrefs.getBackgroundSound(activity)+1;
				if(sound>Sounds.musicTracks.length)
				{
					sound = 1;
				}
				activity.pauseMusic();
				GamePrefs.setBackgroundSound(activity,sound);
				activity.resumeMusic();
			}
			// Screen states exclude one another, so at most one branch runs per dirty update.
			if (activity.getScreenState() == GameState.GameStart) {
				startScreen.init();
				stateEntered[0] = true;
			}
			if (activity.getScreenState() == GameState.GameStageChoose) {
				stageChooseScreen.loadLevel();
				stateEntered[1] = true;
			}
			
			else if (activity.getScreenState() == GameState.Game) {
				gameScreen.loadLevel();
				stateEntered[2] = true;
			}
			if (activity.getScreenState() == GameState.GameStyleChoose) {

				styleScreen.reset();
				stateEntered[3] = true;
			}
			dirty = false;
		}
		// This runs on every update, so music is stopped again each time while the game screen
		// shows an ended round or the game is paused.
		if (activity.getScreenState() == GameState.Game && (gameScreen.getState() == GameStatus.Success
				|| gameScreen.getState() == GameStatus.Fail)||isPaused()) {
			activity.pauseMusic();
		}
		super.update();
		// startScreen.release runs on every update while the start screen shows.
		if (activity.getScreenState() == GameState.GameStart) {
			startScreen.release();
		}
		else if (activity.getScreenState() == GameState.Game) {
			gameScreen.update();
		} else if (activity.getScreenState() == GameState.GameStyleChoose) {
			styleScreen.updateUnlockedLevels();
		}
	}

}
