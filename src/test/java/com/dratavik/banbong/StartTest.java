package com.dratavik.banbong;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class StartTest extends GameRun {

	@Test
	public void opensOnLoadingThenShowsMenu() {
		start(true);
		frame();
		assertEquals(GameState.GameLoading, activity.getScreenState());
		frameUntil(() -> activity.getScreenState() == GameState.GameStart, 400);
	}
}
