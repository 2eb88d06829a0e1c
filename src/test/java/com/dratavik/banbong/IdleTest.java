/*
 * Checks the idle warning in a running classic level with sound on. The first touch starts the
 * round. After 7.8 s without input nothing has happened yet, and by 8.2 s the device vibrates with
 * the board's pattern. The warning sprite changes as frames pass, and the warning sound plays
 * exactly once over a further 5 s.
 */
package com.dratavik.banbong;

import static org.junit.Assert.*;

import android.os.Vibrator;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowVibrator;

/** J10: after 8 s without input the device vibrates once, a sound warns and a sign flashes. */
public class IdleTest extends GameRun {

	@Test
	public void idlePlayerIsWarned() {
		toMenu(true);
		playSlot(1);
		tap(240, 700);
		effects().clearPlayed();
		ShadowVibrator vibrator = Shadows.shadowOf((Vibrator) activity.getVibrator());
		pass(7800, 200);
		assertFalse(vibrator.isVibrating());
		assertFalse(effects().wasResourcePlayed(R.raw.timeout_warning));
		pass(400, 200);
		assertTrue(vibrator.isVibrating());
		assertArrayEquals((long[]) field(board(), "vibratePattern"), vibrator.getPattern());
		Object first = field(board(), "warningSprite");
		frames(12);
		assertNotSame(first, field(board(), "warningSprite"));
		pass(5000, 200);
		assertEquals(1, effects().getResourcePlaybacks(R.raw.timeout_warning).size());
	}
}
