/*
 * Checks the main menu's slots with sound off. The classic slot opens its last played level and
 * draws only plain bubbles. The advanced slot opens its last played level with special bubbles
 * among the draws. The share and more taps reach PlatformBridge's recorded hooks without leaving
 * the menu.
 */
package com.dratavik.banbong;

import static org.junit.Assert.*;

import com.cybetix.core.config.GamePrefs;
import com.dratavik.platform.PlatformBridge;
import com.game.bubble.GameMode;
import com.game.bubble.GameStatus;

import org.junit.Test;

/** J2, J3 and J14: the menu's play, share and more slots. */
public class MenuTest extends GameRun {

	/** Types of the next 80 bubbles drawn, as the board draws them after each shot. */
	private boolean specialDrawn() {
		boolean special = false;
		for (int i = 0; i < 80; i++) {
			// Each request draws a new waiting bubble, and the frame lets the board take it in.
			board().requestNextBubble();
			frame();
			// Types 14 and up are the special kinds, BubbleType's ordinal plus 14, as SpecialTest
			// builds a Fire bubble.
			special |= ((com.game.bubble.Bubble) field(board(), "waitingBubble")).getType() >= 14;
		}
		return special;
	}

	@Test
	public void classicStartsItsLastPlayedLevelWithPlainBubbles() {
		toMenu(false);
		// With "sound_enabled" false the game runs silent.
		assertTrue(BubbleActivity.getSoundListener() instanceof com.dalravik.NullSoundListener);
		// The preferences are written after the menu appears and read when the slot is played.
		GamePrefs.setUnlocked(activity, 3, GameMode.CLASSIC.ordinal());
		GamePrefs.setLastPlay(activity, 3, GameMode.CLASSIC.ordinal());
		playSlot(1);
		assertEquals(GameMode.CLASSIC.ordinal(), activity.getMode());
		assertEquals(3, activity.getLevel());
		assertEquals(GameStatus.Waiting, board().getState());
		assertFalse(specialDrawn());
	}

	@Test
	public void advancedStartsItsLastPlayedLevelWithSpecialBubbles() {
		toMenu(false);
		GamePrefs.setUnlocked(activity, 5, GameMode.ADVANCED.ordinal());
		GamePrefs.setLastPlay(activity, 5, GameMode.ADVANCED.ordinal());
		playSlot(2);
		assertEquals(GameMode.ADVANCED.ordinal(), activity.getMode());
		assertEquals(5, activity.getLevel());
		assertTrue(specialDrawn());
	}

	@Test
	public void shareAndMoreReachThePlatformHooks() {
		toMenu(false);
		PlatformBridge.calls.clear();
		tap(350, 480);
		// calls records hook names in order and was cleared first, so index 0 is the share tap.
		assertEquals("onOptionRequested", PlatformBridge.calls.get(0));
		tap(230, 560);
		assertEquals("onActionRequested", PlatformBridge.calls.get(1));
		assertEquals(GameState.GameStart, activity.getScreenState());
	}
}
