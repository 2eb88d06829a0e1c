/*
 * Drives the mode and theme screen and then the stage list while only level 1 is unlocked. The
 * mode buttons switch between classic and advanced, and a locked theme row and a locked stage are
 * both ignored. A short drag scrolls the list by 30 without picking, and tapping stage 1 starts
 * advanced level 1.
 */
package com.dratavik.banbong;

import static org.junit.Assert.*;

import android.view.MotionEvent;

import com.game.bubble.GameMode;

import org.junit.Test;

/** J4: the mode and theme screen, then the stage list. */
public class PickLevelTest extends GameRun {

	@Test
	public void modeButtonsThemeRowsAndStagesLeadToTheLevel() {
		toMenu(false);
		tap(116, 406);
		frameUntil(() -> activity.getScreenState() == GameState.GameStyleChoose, 10);
		frames(2);
		tap(360, 50);
		assertEquals(GameMode.CLASSIC.ordinal(), activity.getMode());
		tap(100, 50);
		assertEquals(GameMode.ADVANCED.ordinal(), activity.getMode());
		// The Glacier row is locked while only level 1 is open.
		tap(200, 420);
		frames(5);
		assertEquals(GameState.GameStyleChoose, activity.getScreenState());
		tap(200, 200);
		frameUntil(() -> activity.getScreenState() == GameState.GameStageChoose, 20);
		assertEquals(Theme.Forest, activity.getStageTheme());
		frames(2);
		// Stage 2 is locked; a drag over stage 1 scrolls and picks nothing.
		tap(200, 260);
		touch(MotionEvent.ACTION_DOWN, 200, 170);
		touch(MotionEvent.ACTION_MOVE, 200, 140);
		touch(MotionEvent.ACTION_UP, 200, 140);
		frames(5);
		assertEquals(GameState.GameStageChoose, activity.getScreenState());
		// The drag from y 170 to y 140 moves the list by -30.
		assertEquals(-30f, (Float) field(field(activity.controller, "stageChooseScreen"), "scrollY"), 0.01f);
		back();
		tap(200, 200);
		frameUntil(() -> activity.getScreenState() == GameState.GameStageChoose, 20);
		frames(2);
		tap(200, 170);
		frameUntil(() -> activity.getScreenState() == GameState.Game, 10);
		assertEquals(1, activity.getLevel());
		assertEquals(GameMode.ADVANCED.ordinal(), activity.getMode());
	}
}
