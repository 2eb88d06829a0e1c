/*
 * Starts with sound on and draws 300 frames, 6 s, without input. Prints each screen state it
 * changes to, plus the level and mode when the game screen appears.
 */
package com.dratavik.banbong;

import org.junit.Test;

/**
 * The start command (see README): runs BubbleActivity as the host would, with no input, and prints
 * each screen it reaches.
 */
public class StartExample extends GameRun {

	@Test
	public void run() {
		start(true);
		GameState shown = null;
		for (int i = 0; i < 300; i++) {
			frame();
			if (activity.getScreenState() != shown) {
				shown = activity.getScreenState();
				System.out.println("screen: " + shown + (shown == GameState.Game
						? " level " + activity.getLevel() + " mode " + com.game.bubble.GameMode.values()[activity.getMode()] : ""));
			}
		}
	}
}
