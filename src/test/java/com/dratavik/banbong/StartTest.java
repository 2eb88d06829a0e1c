/*
 * Checks that the first frame shows the loading screen before the menu appears. Also checks that a
 * menu cloud whose path has ended stays at its position on the next update.
 */
package com.dratavik.banbong;

import static org.junit.Assert.assertEquals;

import com.game.bubble.ShotTrajectory;

import org.junit.Test;

import java.lang.reflect.Field;

public class StartTest extends GameRun {

	@Test
	public void opensOnLoadingThenShowsMenu() {
		start(true);
		frame();
		assertEquals(GameState.GameLoading, activity.getScreenState());
		frameUntil(() -> activity.getScreenState() == GameState.GameStart, 400);
	}

	@Test
	public void menuCloudFliesOnFromWhereItsPathEnds() throws ReflectiveOperationException {
		toMenu(false);
		ShotTrajectory cloud = ((ShotTrajectory[]) field(field(activity.controller, "startScreen"), "bubbleCloud"))[0];
		// Its path has just ended on screen, at the centre.
		for (Object[] value : new Object[][] { { "x", 240f }, { "y", 400f }, { "step", 800 } }) {
			Field field = ShotTrajectory.class.getDeclaredField((String) value[0]);
			field.setAccessible(true);
			field.set(cloud, value[1]);
		}
		// One update from step 800 must leave the cloud at (240, 400).
		cloud.update();
		assertEquals(240f, (Float) field(cloud, "x"), 0.01f);
		assertEquals(400f, (Float) field(cloud, "y"), 0.01f);
	}
}
