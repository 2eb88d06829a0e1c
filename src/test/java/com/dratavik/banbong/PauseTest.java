/*
 * Walks a running classic level through the pause screen. The pause area pauses and shows the
 * overlay, and a tap resumes. Back pauses again, the more button reaches onActionRequested,
 * restart unpauses into a waiting board, and leave returns to the menu.
 */
package com.dratavik.banbong;

import static org.junit.Assert.*;

import com.dratavik.platform.PlatformBridge;
import com.game.bubble.GameStatus;

import org.junit.Test;

/** J9: the pause area or Back pauses; the pause screen resumes, restarts, leaves or shows more. */
public class PauseTest extends GameRun {

	@Test
	public void pauseScreenButtons() {
		toMenu(false);
		playSlot(1);
		tap(240, 700);
		PlatformBridge.calls.clear();
		tap(420, 40);
		assertTrue(activity.controller.isPaused());
		assertTrue(PlatformBridge.calls.contains("overlay.show"));
		tap(240, 300);
		assertFalse(activity.controller.isPaused());
		back();
		assertTrue(activity.controller.isPaused());
		tap(376, 470);
		assertTrue(PlatformBridge.calls.contains("onActionRequested"));
		tap(240, 470);
		frameUntil(() -> !activity.controller.isPaused() && board().getState() == GameStatus.Waiting, 10);
		tap(240, 700);
		back();
		tap(100, 470);
		frameUntil(() -> activity.getScreenState() == GameState.GameStart, 10);
	}
}
