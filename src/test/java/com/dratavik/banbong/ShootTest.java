/*
 * Checks shot handling on a laid-out classic board. A shot of the ready colour clears its group,
 * the bubbles left hanging fall with it, the waiting bubble becomes ready, and the next waiting
 * one is drawn from the colours left. A slanted shot bounces off a wall and sticks in the slot it
 * reports.
 */
package com.dratavik.banbong;

import static org.junit.Assert.*;

import com.game.bubble.Bubble;
import com.game.bubble.GameStatus;
import com.game.bubble.ShotStatus;

import org.junit.Test;

/** J5: aim, shoot, bounce, stick, clear, drop and the next bubble. */
public class ShootTest extends GameRun {

	@Test
	public void shotClearsItsGroupDropsFloatersAndDrawsFromColoursLeft() {
		toMenu(false);
		playSlot(1);
		BubbleBoard board = board();
		int c = ((Bubble) field(board, "readyBubble")).getColour();
		int d = (c + 1) % 8;
		int waitingColour = ((Bubble) field(board, "waitingBubble")).getColour();
		// Slots 4 and 5 hold c, slots 14 and 23 hold d, and slot 7 holds d on its own; the asserts
		// expect only 7 to remain.
		layout(new int[] { 4, 5, 14, 23, 7 }, new int[] { c, c, d, d, d });
		// A touch below the aim line starts the round but shoots nothing.
		tap(240, 700);
		assertEquals(GameStatus.Playing, board.getState());
		assertNull(field(board, "shotBubble"));
		tap(240, 300);
		frameUntil(() -> board.getBubble(4) == null, 60);
		assertNull(board.getBubble(5));
		assertNull(board.getBubble(14));
		assertNull(board.getBubble(23));
		assertNotNull(board.getBubble(7));
		// Five bubbles fall: those from slots 4, 5, 14 and 23, plus the shot.
		assertEquals(5, board.getFlyingBubbles().size());
		frame();
		assertEquals(waitingColour, ((Bubble) field(board, "readyBubble")).getColour());
		// Only d is left on the board, so the next waiting bubble must be d.
		assertEquals(d, ((Bubble) field(board, "waitingBubble")).getColour());
	}

	@Test
	public void slantedShotBouncesOffTheWallAndSticks() {
		toMenu(false);
		playSlot(1);
		BubbleBoard board = board();
		layout(new int[] { 4 }, new int[] { 7 });
		tap(40, 550);
		Bubble shot = field(board, "shotBubble");
		frameUntil(() -> shot.getMotion() == ShotStatus.Adhesion, 100);
		assertSame(shot, board.getBubble(shot.getIndex()));
	}
}
