/*
 * Drives the Back key through the screens and checks the screen state after each press. From the
 * stage list, Back returns to the theme screen and then to the menu. After a cleared level it
 * returns to the menu. On the menu it opens a dialog that Cancel closes and Exit finishes.
 */
package com.dratavik.banbong;

import static org.junit.Assert.*;


import org.junit.Test;

/** J11: Back walks stage list, theme screen, menu; a finished level goes to the menu; the exit dialog. */
public class BackTest extends GameRun {

	@Test
	public void backWalksTheScreensAndAFinishedLevelToTheMenu() {
		toMenu(false);
		tap(116, 406);
		frameUntil(() -> activity.getScreenState() == GameState.GameStyleChoose, 10);
		frames(2);
		tap(200, 200);
		frameUntil(() -> activity.getScreenState() == GameState.GameStageChoose, 20);
		back();
		assertEquals(GameState.GameStyleChoose, activity.getScreenState());
		back();
		assertEquals(GameState.GameStart, activity.getScreenState());
		playSlot(1);
		clearBoard();
		back();
		assertEquals(GameState.GameStart, activity.getScreenState());
	}

	@Test
	public void backOnTheMenuOpensTheExitDialogWhereCancelCloses() {
		toMenu(false);
		back();
		// The start screen's m_bPauseHook flag is how the open dialog is observed.
		assertTrue((Boolean) field(field(activity.controller, "startScreen"), "m_bPauseHook"));
		// A tap at the classic slot while the dialog is up must leave the menu as it is.
		tap(400, 188);
		frames(3);
		assertEquals(GameState.GameStart, activity.getScreenState());
		tap(300, 440);
		assertFalse((Boolean) field(field(activity.controller, "startScreen"), "m_bPauseHook"));
		assertFalse(activity.isFinishing());
		playSlot(1);
		assertEquals(GameState.Game, activity.getScreenState());
	}

	@Test
	public void exitInTheDialogFinishesTheActivity() {
		toMenu(false);
		back();
		tap(170, 440);
		assertTrue(activity.isFinishing());
	}
}
