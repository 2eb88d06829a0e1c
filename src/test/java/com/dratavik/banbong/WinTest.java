/*
 * Clears classic level 1 and checks that level 2 becomes both unlocked and last played, in classic
 * only. The result panel's button then starts level 2. Clearing level 320 leaves 320 as the last
 * played level.
 */
package com.dratavik.banbong;

import static org.junit.Assert.*;

import com.cybetix.core.config.GamePrefs;
import com.game.bubble.GameMode;
import com.game.bubble.GameStatus;

import org.junit.Test;

/** J8: a cleared board saves progress and the result panel leads on. */
public class WinTest extends GameRun {

	@Test
	public void clearedBoardUnlocksAndStoresTheNextLevelThenNextLevelPlays() {
		toMenu(false);
		playSlot(1);
		clearBoard();
		frames(2);
		int classic = GameMode.CLASSIC.ordinal();
		assertEquals(2, GamePrefs.getUnlocked(activity, classic));
		assertEquals(2, GamePrefs.getLastPlay(activity, classic));
		assertEquals(1, GamePrefs.getUnlocked(activity, GameMode.ADVANCED.ordinal()));
		tap(237, 385);
		frameUntil(() -> activity.getLevel() == 2 && board().getState() == GameStatus.Waiting, 10);
		assertEquals(GameState.Game, activity.getScreenState());
	}

	@Test
	public void winningTheLastLevelKeepsItAsLastPlayed() {
		toMenu(false);
		playSlot(1);
		pickLevel(320);
		clearBoard();
		// With no level 321, the last played level stays 320.
		assertEquals(320, GamePrefs.getLastPlay(activity, GameMode.CLASSIC.ordinal()));
	}
}
