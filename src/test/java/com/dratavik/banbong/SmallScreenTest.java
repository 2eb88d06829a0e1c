/*
 * Runs the game at 320x470, where the activity reports device type 0. Checks that the smaller
 * menu's play slot opens a level and that a shot of a different colour sticks in the slot it
 * reports.
 */
package com.dratavik.banbong;

import static org.junit.Assert.*;

import com.game.bubble.Bubble;
import com.game.bubble.ShotStatus;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** The small-device layout (320x470, device type 0): the menu starts a level and a shot sticks. */
@Config(qualifiers = "w320dp-h470dp-port-mdpi")
public class SmallScreenTest extends GameRun {

	@Test
	public void smallLayoutPlays() {
		toMenu(false);
		assertEquals(0, activity.getDeviceType());
		tap(267, 125);
		frameUntil(() -> activity.getScreenState() == GameState.Game, 10);
		frames(2);
		int other = (((Bubble) field(board(), "readyBubble")).getColour() + 1) % 8;
		layout(new int[] { 4 }, new int[] { other });
		tap(160, 200);
		Bubble shot = field(board(), "shotBubble");
		frameUntil(() -> shot.getMotion() == ShotStatus.Adhesion, 100);
		assertSame(shot, board().getBubble(shot.getIndex()));
	}
}
