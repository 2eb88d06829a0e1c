/*
 * Sets up a classic level with a bubble one row above the lose line and checks what follows. After
 * about 10 s the pressure sound warns while the ceiling stays put. The ceiling then drops one row,
 * the level fails, and bubbles freeze one per frame. The fail panel's buttons either retry the
 * same level or return to a menu whose music plays again.
 */
package com.dratavik.banbong;

import static org.junit.Assert.*;

import com.cybetix.core.config.Dimens;
import com.game.bubble.Bubble;
import com.game.bubble.BubbleState;
import com.game.bubble.GameStatus;

import org.junit.Test;

/** J7: the ceiling drops after its warnings, the level fails, and the fail panel's buttons. */
public class LoseTest extends GameRun {

	/** Classic level 1 with a bubble one row above the lose line, after one shot. */
	private BubbleBoard lowBoard() {
		toMenu(true);
		playSlot(1);
		BubbleBoard board = board();
		// Adding 1 modulo 8 gives a colour different from the ready bubble's, so the shot clears
		// nothing; for example, ready colour 7 gives 0.
		int other = (((Bubble) field(board, "readyBubble")).getColour() + 1) % 8;
		layout(new int[] { 4, 94 }, new int[] { other, other });
		tap(240, 300);
		frames(30);
		return board;
	}

	private int frozen(BubbleBoard board) {
		int count = 0;
		for (int i = 0; i < 120; i++) {
			count += board.getBubble(i) != null && board.getBubble(i).getState() == BubbleState.FAIL ? 1 : 0;
		}
		return count;
	}

	@Test
	public void ceilingDropsAfterWarningThenLevelFailsAndFreezes() {
		BubbleBoard board = lowBoard();
		float ceiling = board.getCeilingY();
		effects().clearPlayed();
		pass(10000, 200);
		assertTrue(effects().wasResourcePlayed(R.raw.pressure));
		assertEquals(ceiling, board.getCeilingY(), 0.01f);
		assertEquals(GameStatus.Playing, board.getState());
		frameUntil(() -> board.getState() == GameStatus.Fail, 20);
		assertEquals(ceiling + Dimens.rowHeight, board.getCeilingY(), 0.01f);
		// Freezing spreads one bubble per frame: 1 now, 2 after the next frame.
		assertEquals(1, frozen(board));
		frame();
		assertEquals(2, frozen(board));
	}

	@Test
	public void failPanelRetriesTheLevelOrReturnsToAMenuWithMusic() {
		BubbleBoard board = lowBoard();
		pass(14000, 200);
		assertEquals(GameStatus.Fail, board.getState());
		assertFalse(musicPlaying());
		tap(237, 385);
		frameUntil(() -> board.getState() == GameStatus.Waiting, 10);
		assertEquals(1, activity.getLevel());
		layout(new int[] { 4, 94 }, new int[] { 0, 0 });
		tap(240, 300);
		pass(14000, 200);
		assertEquals(GameStatus.Fail, board.getState());
		tap(136, 357);
		frameUntil(() -> activity.getScreenState() == GameState.GameStart, 10);
		frames(3);
		assertTrue(musicPlaying());
	}
}
