/*
 * Checks what CollisionResolver collects when a shot lands on a board emptied before each test.
 * put builds a fresh Bubble at a slot and gives it a special type through init when one is passed;
 * resolve runs a new resolver on the shot, turns the collected bubbles into slot numbers and keeps
 * the returned count, so each test can check that every collected slot is counted once.
 */
package com.game.bubble;

import static org.junit.Assert.assertEquals;

import com.dratavik.banbong.BubbleBoard;
import com.dratavik.banbong.GameRun;
import com.dratavik.banbong.ImageTable;

import org.junit.Before;
import org.junit.Test;

import java.util.Set;
import java.util.TreeSet;

/** What a landed shot clears. Slots follow GridPositioner: 17 a double row, 0-8 then 9-16. */
public class CollisionResolverTest extends GameRun {
	private static final int LEFT = 14, RIGHT = 15, BOMB = 16, STONE = 17, SAME = 18, WITH = 19, FIRE = 20;
	private BubbleBoard board;
	private int count;

	@Before
	public void emptyBoard() {
		toMenu(false);
		playSlot(1);
		board = board();
		layout(new int[0], new int[0]);
	}

	private Bubble put(int slot, int colour, int type) {
		ImageTable table = field(activity, "textures");
		Bubble bubble = new Bubble(field(activity, "controller"), board);
		bubble.reset(table, colour, ShotStatus.Adhesion, slot);
		if (type != 0) {
			bubble.init(table, colour, type, ShotStatus.Adhesion, 0, 0);
		}
		board.setBubble(slot, bubble);
		return bubble;
	}

	private Bubble put(int slot, int colour) {
		return put(slot, colour, 0);
	}

	private static Set<Integer> slots(int... slots) {
		Set<Integer> set = new TreeSet<>();
		for (int slot : slots) {
			set.add(slot);
		}
		return set;
	}

	/** Resolves the shot, keeps the returned count and gives the collected slots. */
	private Set<Integer> resolve(Bubble shot) {
		CollisionResolver resolver = new CollisionResolver(board);
		count = resolver.collectMatches(shot);
		Set<Integer> got = new TreeSet<>();
		for (Object bubble : resolver.getCollected()) {
			got.add(((Bubble) bubble).getIndex());
		}
		return got;
	}

	/** The shot collects exactly these slots, and counts each of them once. */
	private void assertCollects(Bubble shot, int... slots) {
		assertEquals(slots(slots), resolve(shot));
		assertEquals("count", slots.length, count);
	}

	private void assertState(BubbleState state, int... slots) {
		for (int slot : slots) {
			assertEquals("slot " + slot, state, board.getBubble(slot).getState());
		}
	}

	@Test
	public void connectedSameColourIsCollected() {
		put(12, 2);
		put(3, 2); // joined through 12
		put(13, 5); // touching, other colour
		put(23, 2); // same colour, not touching
		// Slot 21 touches 12, 13, 20, 22, 29 and 30, and 12 touches 3, so 21, 12 and 3 form the
		// group; 23 is not among them.
		assertCollects(put(21, 2), 21, 12, 3);
		assertState(BubbleState.COLLIDE, 21, 12, 3);
	}

	@Test
	public void pairTriggersNoEffect() {
		put(20, 3);
		put(19, 4);
		put(30, 2);
		Bubble shot = put(21, 2, LEFT);
		// Only 21 and 30 share colour 2, a group of two, so the Left shot clears just them and
		// leaves 20 and 19.
		assertCollects(shot, 21, 30);
		assertEquals(BubbleState.COLLIDE, shot.getState());
	}

	@Test
	public void withJoinsAPairOfAnyColour() {
		put(12, 2);
		put(3, 2);
		put(22, 5); // a single bubble of the With's own colour
		// The With shot joins the colour-2 pair 12 and 3, not the single colour-5 bubble at 22.
		assertCollects(put(21, 5, WITH), 21, 12, 3);
		assertState(BubbleState.WITH, 21, 12, 3);
	}

	@Test
	public void fireTakesItsSixNeighboursWhateverTheirColourButNoWrappedSlot() {
		// centre, then its true neighbours; every slot at -9, -8, -1, +1, +8, +9 is filled, the
		// one at -9 with the shot's own colour
		int[][] cases = { { 21, 12, 13, 20, 22, 29, 30 }, { 17, 9, 18, 26 }, { 25, 16, 24, 33 },
				{ 26, 17, 18, 27, 34, 35 }, { 33, 24, 25, 32, 41, 42 } };
		int counted = 0, taken = 0;
		for (int[] c : cases) {
			layout(new int[0], new int[0]);
			int colour = 1;
			for (int offset : new int[] { -9, -8, -1, 1, 8, 9 }) {
				// Colours run 1 to 6, so only the -9 slot matches the shot's colour 1; where that
				// slot wraps, as 8 does for 17, it is still left out.
				put(c[0] + offset, colour++);
			}
			put(c[0] + 18, 7); // two rows down, out of reach
			Set<Integer> want = slots(c);
			assertEquals("fire at " + c[0], want, resolve(put(c[0], 1, FIRE)));
			assertState(BubbleState.FIRE_CENTER, c);
			counted += count;
			taken += want.size();
		}
		// Summed over all cases the returned counts must equal the slots taken, so no slot is
		// counted twice.
		assertEquals("count", taken, counted);
	}

	@Test
	public void bombTakesItsNeighboursAndSetsOffABombAmongThem() {
		put(12, 0);
		put(3, 0);
		put(13, 1);
		put(22, 2);
		put(30, 3, BOMB);
		put(38, 4); // next to the second bomb only
		put(39, 5);
		put(47, 6); // next to neither
		// The second bomb is collected too, and explodes in turn.
		assertCollects(put(21, 0, BOMB), 21, 12, 3, 13, 22, 30, 38, 39);
		// 3 touches 12 but not the bomb at 21, so it comes with the colour-0 group and keeps
		// COLLIDE; 38 and 39 are taken as neighbours of the bomb at 30.
		assertState(BubbleState.BOMB_CENTER, 21, 12, 13, 22, 30, 38, 39);
		assertState(BubbleState.COLLIDE, 3);
	}

	@Test
	public void sameTakesEveryBubbleOfItsColour() {
		put(12, 4);
		put(3, 4);
		put(60, 4);
		put(100, 4);
		put(13, 1);
		put(61, 1);
		// 60 and 100 are far from the shot but share colour 4, so they go too as SAME_DROP; 13 and
		// 61 are colour 1 and stay.
		assertCollects(put(21, 4, SAME), 21, 12, 3, 60, 100);
		assertState(BubbleState.SAME, 21);
		assertState(BubbleState.SAME_DROP, 60, 100);
	}

	@Test
	public void leftTakesTheRestOfItsRowLeftward() {
		// nine-slot row 17..25: 18 empty, 16 ends the row above, 22 lies to the right
		for (int slot : new int[] { 17, 19, 20, 16, 22 }) {
			put(slot, 5);
		}
		put(29, 0);
		put(30, 0);
		// 21, 29 and 30 share colour 0, a group of three, which sets off the sweep left along 17
		// to 20, skipping the empty 18.
		assertCollects(put(21, 0, LEFT), 21, 29, 30, 17, 19, 20);
		assertState(BubbleState.LEFT_START, 21);
		assertState(BubbleState.LEFT, 17, 19, 20);

		// eight-slot row 26..33: 27 empty, 25 ends the nine-slot row, 31 lies to the right
		layout(new int[0], new int[0]);
		for (int slot : new int[] { 26, 28, 29, 25, 31 }) {
			put(slot, 5);
		}
		put(38, 0);
		put(39, 0);
		// On the eight-slot row 26, 28 and 29 go, 27 is empty, and 25 on the row above and 31 on
		// the right stay.
		assertCollects(put(30, 0, LEFT), 30, 38, 39, 26, 28, 29);
	}

	@Test
	public void rightTakesTheRestOfItsRowRightward() {
		// nine-slot row 17..25: 23 empty, 26 starts the next row, 20 lies to the left
		for (int slot : new int[] { 22, 24, 25, 26, 20 }) {
			put(slot, 5);
		}
		put(29, 0);
		put(30, 0);
		// The sweep runs right from 21 to 25, skipping the empty 23; 26 is on the next row and 20
		// lies left, so neither goes.
		assertCollects(put(21, 0, RIGHT), 21, 29, 30, 22, 24, 25);
		assertState(BubbleState.RIGHT, 22, 24, 25);

		// eight-slot row 26..33: 32 empty, 34 starts the next double row, 29 lies to the left
		layout(new int[0], new int[0]);
		for (int slot : new int[] { 31, 33, 34, 29 }) {
			put(slot, 5);
		}
		put(38, 0);
		put(39, 0);
		// Here 32 is empty, so 31 and 33 go, while 34 on the next double row and 29 on the left
		// stay.
		assertCollects(put(30, 0, RIGHT), 30, 38, 39, 31, 33);
	}

	@Test
	public void stoneInAClearedGroupFallsAsStone() {
		Bubble stone = put(12, 2, STONE);
		put(3, 2);
		assertCollects(put(21, 2), 21, 12, 3);
		// The stone is collected with its colour-2 group but ends in STONE rather than COLLIDE.
		assertEquals(BubbleState.STONE, stone.getState());
	}
}
