/*
 * Robolectric tests for GamePrefs' per-mode level storage, each run against a freshly bound
 * preferences store. They pin three rules for both modes. The unlocked level only rises and is
 * capped at 320. The last played level falls back to the unlocked one when it is unset or 1.
 * Classic and advanced keep separate values.
 */
package com.cybetix.core.config;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.game.bubble.GameMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class GamePrefsTest {
	private static final int CLASSIC = GameMode.CLASSIC.ordinal(), ADVANCED = GameMode.ADVANCED.ordinal();
	private Context context;

	@Before
	public void freshPreferences() throws Exception {
		context = RuntimeEnvironment.getApplication();
		// GamePrefs keeps the first preferences it sees; bind it to this test's application.
		Field prefs = GamePrefs.class.getDeclaredField("prefs");
		prefs.setAccessible(true);
		prefs.set(null, null);
	}

	@Test
	public void unlockOnlyRisesUpTo320() {
		for (int mode : new int[] { CLASSIC, ADVANCED }) {
			GamePrefs.setUnlocked(context, 40, mode);
			// A lower value after 40 is ignored, so the stored level stays 40.
			GamePrefs.setUnlocked(context, 39, mode);
			assertEquals(40, GamePrefs.getUnlocked(context, mode));
			// 321 is past the cap and is dropped entirely rather than clamped, leaving 40.
			GamePrefs.setUnlocked(context, 321, mode);
			assertEquals(40, GamePrefs.getUnlocked(context, mode));
			GamePrefs.setUnlocked(context, 320, mode);
			assertEquals(320, GamePrefs.getUnlocked(context, mode));
		}
	}

	@Test
	public void lastPlayedFallsBackToUnlockedWhenUnsetOrOne() {
		for (int mode : new int[] { CLASSIC, ADVANCED }) {
			GamePrefs.setUnlocked(context, 12, mode);
			// No last played value is stored yet, so the getter answers with the unlocked level,
			// 12.
			assertEquals(12, GamePrefs.getLastPlay(context, mode));
			GamePrefs.setLastPlay(context, 1, mode);
			// Storing 1 counts as unset, so 12 comes back again.
			assertEquals(12, GamePrefs.getLastPlay(context, mode));
			GamePrefs.setLastPlay(context, 5, mode);
			assertEquals(5, GamePrefs.getLastPlay(context, mode));
		}
	}

	@Test
	public void modesKeepTheirOwnLevels() {
		GamePrefs.setUnlocked(context, 30, CLASSIC);
		GamePrefs.setLastPlay(context, 20, CLASSIC);
		GamePrefs.setUnlocked(context, 7, ADVANCED);
		GamePrefs.setLastPlay(context, 5, ADVANCED);
		assertEquals(30, GamePrefs.getUnlocked(context, CLASSIC));
		assertEquals(20, GamePrefs.getLastPlay(context, CLASSIC));
		assertEquals(7, GamePrefs.getUnlocked(context, ADVANCED));
		assertEquals(5, GamePrefs.getLastPlay(context, ADVANCED));
	}
}
