/*
 * Lays five bubbles of five different colours near the top of an advanced board, turns the ready
 * bubble into Fire and shoots it. Once anything starts falling, at most three bubbles may remain.
 */
package com.dratavik.banbong;

import static org.junit.Assert.*;

import com.game.bubble.Bubble;
import com.game.bubble.BubbleType;
import com.game.bubble.ShotStatus;

import org.junit.Test;

/** J6: a special bubble shot in advanced mode acts as CollisionResolver says (here Fire). */
public class SpecialTest extends GameRun {

	@Test
	public void fireShotBurnsItsNeighboursWhateverTheirColour() {
		toMenu(false);
		playSlot(2);
		BubbleBoard board = board();
		layout(new int[] { 3, 4, 5, 12, 13 }, new int[] { 0, 1, 2, 3, 4 });
		Bubble ready = field(board, "readyBubble");
		// The type is BubbleType's ordinal plus 14, the offset used for special bubbles.
		ready.init(field(activity, "textures"), 5, BubbleType.Fire.ordinal() + 14, ShotStatus.Ready,
				com.cybetix.core.config.Dimens.readyBubbleX, (Float) field(board, "readyBubbleY"));
		tap(240, 300);
		frameUntil(() -> board.getFlyingBubbles().size() > 0, 60);
		int left = 0;
		for (int i = 0; i < 120; i++) {
			left += board.getBubble(i) == null ? 0 : 1;
		}
		assertTrue("left " + left, left <= 3);
	}
}
