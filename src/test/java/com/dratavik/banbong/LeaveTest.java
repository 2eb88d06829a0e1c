/*
 * Exercises the activity lifecycle against the game. Pausing the activity during a level pauses
 * the game and stops its music. On the menu, the bubble cloud keeps moving after a pause and
 * resume. Losing window focus stops music and button sounds until focus returns.
 */
package com.dratavik.banbong;

import static org.junit.Assert.*;

import com.game.bubble.ShotTrajectory;

import org.junit.Test;

/** J16: leaving the app pauses a running level and the sounds; window focus gates all sound. */
public class LeaveTest extends GameRun {

	@Test
	public void leavingPausesARunningLevelAndItsMusic() {
		toMenu(true);
		playSlot(1);
		tap(240, 700);
		controller.pause();
		assertTrue(activity.controller.isPaused());
		assertFalse(musicPlaying());
		controller.resume();
		frames(2);
		// Resuming the activity alone does not unpause the level.
		assertTrue(activity.controller.isPaused());
	}

	@Test
	public void focusGatesSoundAndTheMenuRunsOnAfterLeaving() {
		toMenu(true);
		playSlot(1);
		tap(240, 700);
		tap(420, 40);
		tap(100, 470);
		frameUntil(() -> activity.getScreenState() == GameState.GameStart, 10);
		frames(2);
		controller.pause();
		controller.resume();
		ShotTrajectory cloud = ((ShotTrajectory[]) field(field(activity.controller, "startScreen"), "bubbleCloud"))[0];
		int step = field(cloud, "step");
		frames(3);
		assertFalse(activity.controller.isPaused());
		assertNotEquals(step, (int) field(cloud, "step"));
		activity.onWindowFocusChanged(false);
		assertFalse(musicPlaying());
		effects().clearPlayed();
		tap(116, 406);
		assertFalse(effects().wasResourcePlayed(R.raw.button));
		activity.onWindowFocusChanged(true);
		assertTrue(musicPlaying());
	}
}
