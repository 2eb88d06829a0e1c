/*
 * Unit checks for two engine helpers: DigitEncoder.encodeDigits, which writes a number's decimal
 * digits right-aligned into an array and returns the index of the leading digit, and ScreenSize,
 * whose sizes compare equal whatever the order of their sides.
 */
package com.engine.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.engine.core.gl.DigitEncoder;
import com.engine.core.layout.ScreenSize;

import org.junit.Test;

public class EngineRulesTest {

	@Test
	public void digitsGoRightAlignedAndTheLeadingIndexIsReturned() {
		int[] digits = { 9, 9, 9, 9, 9, 9 };
		// 1005 has four digits, so they fill indices 2 to 5 of the six slots, and indices 0 and 1
		// keep their 9s.
		assertEquals(2, DigitEncoder.encodeDigits(1005, digits));
		assertArrayEquals(new int[] { 9, 9, 1, 0, 0, 5 }, digits);
	}

	@Test
	public void zeroIsOneDigit() {
		int[] digits = { 9, 9, 9 };
		assertEquals(2, DigitEncoder.encodeDigits(0, digits));
		assertArrayEquals(new int[] { 9, 9, 0 }, digits);
	}

	@Test
	public void aNumberLongerThanTheArrayKeepsItsLowDigits() {
		int[] digits = new int[3];
		// Only the last three digits of 12345 fit, so the 1 and 2 are dropped and the leading
		// index is 0.
		assertEquals(0, DigitEncoder.encodeDigits(12345, digits));
		assertArrayEquals(new int[] { 3, 4, 5 }, digits);
	}

	@Test
	public void sizesWithSwappedSidesAreEqual() {
		ScreenSize.isNewSize(800, 480);
		assertEquals(ScreenSize.SIZE_480_800, ScreenSize.current);
		assertEquals(ScreenSize.current, ScreenSize.SIZE_480_800);
	}

	@Test
	public void sizesWithADifferentSideDiffer() {
		assertNotEquals(ScreenSize.SIZE_480_800, ScreenSize.SIZE_480_854);
		ScreenSize.isNewSize(400, 800);
		assertNotEquals(ScreenSize.SIZE_480_800, ScreenSize.current);
		// Comparing with a value that is not a ScreenSize, here a String, gives unequal rather
		// than an exception.
		assertNotEquals(ScreenSize.SIZE_480_800, "480x800");
	}
}
