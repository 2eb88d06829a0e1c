/*
 * Shared Robolectric harness for the screen tests. start builds BubbleActivity, hands the GL view
 * a stub surface and sizes it; frame then draws once and advances the main looper 20 ms, so
 * handler messages and clock-driven game logic move in step. The higher helpers rely on that
 * order: toMenu waits for GameStart, playSlot taps a menu slot and waits for Game, and layout and
 * clearBoard rewrite the live board. field reads private state by reflection for assertions, and
 * each test gets a fresh activity through start.
 */
package com.dratavik.banbong;

import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.engine.core.gl.GameView;
import com.engine.core.gl.StubGL;
import com.game.bubble.Bubble;
import com.game.bubble.ShotStatus;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

/**
 * Runs BubbleActivity as the host would: builds it, hands the GL view its surface and frames, and
 * lets the main looper deliver the handler messages. The game clock follows Robolectric's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-port-mdpi", instrumentedPackages = { "com.engine.core.gl" })
public abstract class GameRun {
	protected ActivityController<BubbleActivity> controller;
	protected BubbleActivity activity;
	protected GameView view;
	// One stub GL instance serves every surface call and draw of a test.
	protected final GL10 gl = StubGL.create();

	/** Starts the game with or without sound (the "sound_enabled" preference). */
	protected void start(boolean sound) {
		// Written before the activity is built, so the sound choice is in place while it sets
		// itself up.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("sound_enabled", sound).commit();
		// The host's media: every raw resource lasts an hour.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		// setup takes the activity through create, start, resume and visible. Focus is then
		// granted by hand, because sound is gated on window focus.
		controller = Robolectric.buildActivity(BubbleActivity.class).setup();
		controller.get().onWindowFocusChanged(true);
		activity = controller.get();
		// The GL view is the first child of the layout with id main.
		view = (GameView) ((ViewGroup) activity.findViewById(R.id.main)).getChildAt(0);
		view.onSurfaceCreated(gl, null);
		// Width is the smaller screen side and height the larger, matching the portrait qualifiers
		// in @Config.
		view.onSurfaceChanged(gl, activity.getMinScreenSize(), activity.getMaxScreenSize());
	}

	/** Draws one frame, then lets 20 ms pass on the clock and the messages arrive. */
	protected void frame() {
		view.onDrawFrame(gl);
		ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
	}

	/** Draws frames until the condition holds; fails after the given number of frames. */
	protected void frameUntil(BooleanSupplier condition, int maxFrames) {
		// The condition is checked before each frame, so one that already holds costs no frames,
		// and maxFrames bounds the wait.
		for (int i = 0; i < maxFrames && !condition.getAsBoolean(); i++) {
			frame();
		}
		// Checked again after the loop because the last frame may have made it true.
		if (!condition.getAsBoolean()) {
			throw new AssertionError("not reached in " + maxFrames + " frames");
		}
	}

	protected void frames(int count) {
		for (int i = 0; i < count; i++) {
			frame();
		}
	}

	/** Starts the game and waits for the main menu, with its input on. */
	protected void toMenu(boolean sound) {
		start(sound);
		// 400 frames of 20 ms each give loading 8 s of clock time.
		frameUntil(() -> activity.getScreenState() == GameState.GameStart, 400);
		frames(2);
	}

	/** A touch through the GL view's touch listener, as the platform delivers it. */
	protected void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		// recycle hands the event back to the platform pool once it has been dispatched.
		event.recycle();
	}

	/** Down and up at one point, then two frames. */
	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(2);
	}

	/** Frames of the given length on the clock, until that much time has passed. */
	protected void pass(long millis, long step) {
		// Runs ceil(millis / step) frames; for example, pass(7800, 200) draws 39 frames and
		// advances 7800 ms.
		for (long t = 0; t < millis; t += step) {
			view.onDrawFrame(gl);
			ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS);
		}
	}

	/** From the main menu, the classic (1) or advanced (2) slot, then the game's first frames. */
	protected void playSlot(int slot) {
		// Any slot other than 1 taps the advanced slot.
		if (slot == 1) {
			tap(400, 188);
		} else {
			tap(80, 130);
		}
		frameUntil(() -> activity.getScreenState() == GameState.Game, 10);
		frames(2);
	}

	protected BubbleBoard board() {
		return field(activity.controller, "gameScreen");
	}

	/** Empties the board, then puts bubbles of the given colours at the given slots. */
	protected void layout(int[] slots, int[] colours) {
		BubbleBoard board = board();
		// Every one of the 120 slots is emptied before anything is placed.
		for (int i = 0; i < 120; i++) {
			board.setBubble(i, null);
		}
		// The available-colour list is rebuilt from the placed bubbles, so draws after a shot use
		// only those colours.
		board.getAvailableColours().clear();
		for (int i = 0; i < slots.length; i++) {
			Bubble bubble = new Bubble(activity.controller, board);
			// Each bubble is reset as already stuck (Adhesion) at its slot, using the activity's
			// texture table.
			bubble.reset(field(activity, "textures"), colours[i], ShotStatus.Adhesion, slots[i]);
			board.setBubble(slots[i], bubble);
			// Duplicates are skipped, so each colour appears once in the list.
			if (!board.getAvailableColours().contains(colours[i])) {
				board.getAvailableColours().add(colours[i]);
			}
		}
	}

	/** Leaves two bubbles of the ready colour above the launcher and shoots them clear. */
	protected void clearBoard() {
		BubbleBoard board = board();
		// Both bubbles take the ready bubble's colour, so the shot joins a same-coloured group
		// with them.
		int c = ((Bubble) field(board, "readyBubble")).getColour();
		layout(new int[] { 4, 5 }, new int[] { c, c });
		tap(240, 300);
		// Allows up to 60 frames, 1.2 s, for the shot to fly and match and for the board to reach
		// Success.
		frameUntil(() -> board.getState() == com.game.bubble.GameStatus.Success, 60);
	}

	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) {
		try {
			// getDeclaredField looks only at the runtime class itself, so a field declared in a
			// superclass is not found and ends in an AssertionError.
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			// Reflection failures become assertion errors, so tests fail without needing throws
			// clauses.
			throw new AssertionError(e);
		}
	}

	/** The sound pool of the real SoundManager, to see which effects played. */
	protected org.robolectric.shadows.ShadowSoundPool effects() {
		return org.robolectric.Shadows.shadowOf((android.media.SoundPool) field(BubbleActivity.getSoundListener(), "soundPool"));
	}

	/** Whether the background track that the preference names is playing. */
	protected boolean musicPlaying() {
		android.media.MediaPlayer[] players = field(BubbleActivity.getSoundListener(), "players");
		int track = com.cybetix.core.config.GamePrefs.getBackgroundSound(activity);
		// Track 0 means music off. Track n uses entry n - 1 of musicTracks, and that entry's
		// player index selects the MediaPlayer.
		return track > 0 && players[com.cybetix.core.config.Sounds.musicTracks[track - 1].getPlayerIndex()].isPlaying();
	}

	/** Sends a message as the stage list does when a stage is picked. */
	protected void pickLevel(int level) {
		// The level goes as the message's obj, and the handler receives it on the looper during
		// the frames that follow.
		activity.messageHandler.obtainMessage(R.id.bubble_select_stage, level).sendToTarget();
		// Waits for both the Game screen and the requested level, since the screen may already be
		// Game from the previous level.
		frameUntil(() -> activity.getScreenState() == GameState.Game && activity.getLevel() == level, 10);
		frames(2);
	}

	protected void back() {
		// onKeyDown is called directly with a Back down event; no up event is sent.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(2);
	}
}
