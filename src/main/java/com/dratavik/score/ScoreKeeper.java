/*
 * Sums removed bubbles into one static counter shared by every caller.
 */
package com.dratavik.score;

/**
 * Adds up the bubbles removed from the board.
 */
public final class ScoreKeeper {

	private static int removed;

	public static void addRemoved(int count) {
		removed += count;
	}
}
