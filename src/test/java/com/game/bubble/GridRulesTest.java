/*
 * Checks slot geometry on the board of a started game: which laid bubbles NeighborFinder counts as
 * hanging from the top row, which neighbour slots Bubble's private static neighbors method gives,
 * and where GridPositioner places a slot. Each layout replaces the whole board, with colours
 * cycling 0 to 7.
 */
package com.game.bubble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.cybetix.core.config.Dimens;
import com.dratavik.banbong.BubbleBoard;
import com.dratavik.banbong.GameRun;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

/** Slot geometry: 17 slots a double row, a nine-slot row (0-8) then an eight-slot row (9-16). */
public class GridRulesTest extends GameRun {
	private BubbleBoard board;

	@Before
	public void toGame() {
		toMenu(false);
		playSlot(1);
		board = board();
	}

	/** Lays plain bubbles (colours 0, 1, 2, ...) on the slots. */
	private void lay(int... slots) {
		int[] colours = new int[slots.length];
		for (int i = 0; i < slots.length; i++) {
			colours[i] = i % 8;
		}
		layout(slots, colours);
	}

	/** The slots NeighborFinder finds hanging from the top row, skipping the ignored slots. */
	private Set<Integer> hanging(int... ignored) {
		ArrayList<Bubble> ignore = new ArrayList<>();
		for (int slot : ignored) {
			ignore.add(board.getBubble(slot));
		}
		Set<Integer> found = new TreeSet<>();
		for (Object bubble : new NeighborFinder(board).findNeighbors(ignore)) {
			found.add(((Bubble) bubble).getIndex());
		}
		return found;
	}

	private static Set<Integer> slots(Integer... slots) {
		return new TreeSet<>(Arrays.asList(slots));
	}

	@Test
	public void chainFromTheTopRowIsFoundAndACutOffGroupIsNot() {
		lay(4, 13, 22, 31, 60, 61);
		// 4, 13, 22 and 31 each sit at +9 from the one before, so they hang from 4 on the top row;
		// 60 and 61 touch only each other.
		assertEquals(slots(4, 13, 22, 31), hanging());
	}

	@Test
	public void ignoredBubblesHoldNothing() {
		lay(0, 9, 4, 13, 22); // 9 hangs from 0 only, 22 from 13 only
		// With 0 and 13 ignored, 9 and 22 lose their only holds and drop out.
		assertEquals(slots(4), hanging(0, 13));
	}

	@Test
	public void hangingDoesNotWrapAtRowEdges() {
		// 9 and 17 are reachable only through 8+1, 8+9, 16+1 or 25-8
		lay(7, 8, 9, 16, 17, 25);
		// Each of those links would step across a row edge, so 9 and 17 stay unreached.
		assertEquals(slots(7, 8, 16, 25), hanging());
		// 16 and 25 are reachable only through 17-1, 17+8 or 26-1
		lay(0, 9, 17, 26, 16, 25);
		assertEquals(slots(0, 9, 17, 26), hanging());
	}

	@Test
	public void bubbleNeighbourSlotsStopAtRowEdges() throws Exception {
		// Looked up by reflection because neighbors is private; invoking it on null works only
		// because it is static.
		Method neighbours = Bubble.class.getDeclaredMethod("neighbors", int.class, int[].class);
		neighbours.setAccessible(true);
		// slot, then its slots at -9, -8, -1, +1, +8, +9; -1 where that would wrap
		int[][] cases = { { 21, 12, 13, 20, 22, 29, 30 }, { 17, -1, 9, -1, 18, -1, 26 },
				{ 25, 16, -1, 24, -1, 33, -1 }, { 26, 17, 18, -1, 27, 34, 35 },
				{ 33, 24, 25, 32, -1, 41, 42 } };
		for (int[] c : cases) {
			int[] got = new int[6];
			neighbours.invoke(null, c[0], got);
			assertArrayEquals("slot " + c[0], Arrays.copyOfRange(c, 1, 7), got);
		}
	}

	@Test
	public void rowsAlternateNineAndEightSlotsShiftedByOneRadius() {
		GridPositioner grid = new GridPositioner(board);
		float r = Dimens.bubbleRadius;
		float left = Dimens.boardLeft;
		// Row 0 lies at the larger screen side less boardTop and the ceiling's y, and each later
		// row is h lower, so y shrinks down the board.
		float top = activity.getMaxScreenSize() - Dimens.boardTop - board.getCeilingY();
		// h = r√3, the vertical spacing of touching circles in offset rows.
		float h = (float) (r * Math.sqrt(3));
		// Slot 43 is 43 - 34 = 9 in the third double row, the first of its eight-slot row, so it
		// is on row 5 at left + 2r.
		float[][] cases = { { 0, left + r, top }, { 8, left + 17 * r, top }, { 9, left + 2 * r, top - h },
				{ 16, left + 16 * r, top - h }, { 17, left + r, top - 2 * h }, { 43, left + 2 * r, top - 5 * h } };
		for (float[] c : cases) {
			float[] at = grid.positionOf((int) c[0]);
			assertArrayEquals("slot " + (int) c[0], new float[] { c[1], c[2] }, at, 0.01f);
		}
	}
}
