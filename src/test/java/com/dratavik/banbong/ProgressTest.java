/*
 * Clears classic levels 1 and 2, picks level 2 again, then destroys and rebuilds the activity.
 * Classic resumes at last played level 2 with level 3 unlocked, while advanced, never played,
 * still starts at level 1.
 */
package com.dratavik.banbong;

import static org.junit.Assert.*;

import com.cybetix.core.config.GamePrefs;
import com.game.bubble.GameMode;
import com.game.bubble.GameStatus;

import org.junit.Test;

/** J13: unlocked and last played levels are kept per mode across a restart. */
public class ProgressTest extends GameRun {

	@Test
	public void progressSurvivesARestartPerMode() {
		toMenu(false);
		playSlot(1);
		clearBoard();
		frames(2);
		tap(237, 385);
		frameUntil(() -> activity.getLevel() == 2 && board().getState() == GameStatus.Waiting, 10);
		clearBoard();
		frames(2);
		pickLevel(2);
		controller.pause().stop().destroy();
		toMenu(false);
		playSlot(1);
		assertEquals(2, activity.getLevel());
		assertEquals(3, GamePrefs.getUnlocked(activity, GameMode.CLASSIC.ordinal()));
		back();
		frameUntil(() -> activity.getScreenState() == GameState.GameStart, 10);
		frames(2);
		playSlot(2);
		assertEquals(1, activity.getLevel());
	}
}
