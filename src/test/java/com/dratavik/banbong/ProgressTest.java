package com.dratavik.banbong;

import static org.junit.Assert.*;

import com.cybetix.core.config.GamePrefs;
import com.game.bubble.Bubble;
import com.game.bubble.GameMode;
import com.game.bubble.GameStatus;

import org.junit.Test;

/** J13: unlocked and last played levels are kept per mode across a restart. */
public class ProgressTest extends GameRun {

	private void win() {
		int c = ((Bubble) field(board(), "readyBubble")).getColumn();
		layout(new int[] { 4, 5 }, new int[] { c, c });
		tap(240, 300);
		frameUntil(() -> board().getState() == GameStatus.Success, 60);
		frames(2);
	}

	@Test
	public void progressSurvivesARestartPerMode() {
		toMenu(false);
		playSlot(1);
		win();
		tap(237, 385);
		frameUntil(() -> activity.getLevel() == 2 && board().getState() == GameStatus.Waiting, 10);
		win();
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
