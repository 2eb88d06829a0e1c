package com.dratavik.banbong;

import static org.junit.Assert.*;

import com.cybetix.core.config.GamePrefs;
import com.game.bubble.Bubble;
import com.game.bubble.GameMode;
import com.game.bubble.GameStatus;

import org.junit.Test;

/** J8: a cleared board saves progress and the result panel leads on. */
public class WinTest extends GameRun {

	private void clearBoard() {
		BubbleBoard board = board();
		int c = ((Bubble) field(board, "readyBubble")).getColumn();
		layout(new int[] { 4, 5 }, new int[] { c, c });
		tap(240, 300);
		frameUntil(() -> board.getState() == GameStatus.Success, 60);
	}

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
		assertEquals(320, GamePrefs.getLastPlay(activity, GameMode.CLASSIC.ordinal()));
	}
}
