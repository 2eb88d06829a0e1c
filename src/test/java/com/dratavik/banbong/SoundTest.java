/*
 * Checks the menu's two sound toggles. One sets the background track to 0 and stops the music,
 * then sets it back to 1 and plays it. The other turns effects off, so button taps are silent, and
 * turns them on again. Music running through the theme screen for 61 s moves track 1 to track 2.
 */
package com.dratavik.banbong;

import static org.junit.Assert.*;

import com.cybetix.core.config.GamePrefs;

import org.junit.Test;

/** J12: the effects and music toggles are stored and obeyed; the track changes after a minute. */
public class SoundTest extends GameRun {

	@Test
	public void togglesAreStoredAndObeyed() {
		toMenu(true);
		assertTrue(musicPlaying());
		tap(380, 30);
		assertEquals(0, GamePrefs.getBackgroundSound(activity));
		assertFalse(musicPlaying());
		tap(450, 30);
		assertFalse(GamePrefs.getMusic(activity));
		effects().clearPlayed();
		tap(116, 406);
		assertFalse(effects().wasResourcePlayed(R.raw.button));
		back();
		tap(450, 30);
		assertTrue(GamePrefs.getMusic(activity));
		assertTrue(effects().wasResourcePlayed(R.raw.button));
		tap(380, 30);
		assertEquals(1, GamePrefs.getBackgroundSound(activity));
		assertTrue(musicPlaying());
	}

	@Test
	public void backgroundTrackChangesAfterAMinute() {
		toMenu(true);
		GamePrefs.setBackgroundSound(activity, 1);
		tap(116, 406);
		frames(3);
		pass(61000, 500);
		back();
		assertEquals(2, GamePrefs.getBackgroundSound(activity));
		assertTrue(musicPlaying());
	}
}
