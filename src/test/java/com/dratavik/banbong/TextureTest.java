/*
 * Checks texture loading per screen. On the menu, frame 25 is loaded and 105 is not, and on the
 * theme screen it is the reverse. Then every theme's stage list is opened and one level per mode
 * is played, ending with level 320.
 */
package com.dratavik.banbong;

import static org.junit.Assert.*;

import com.game.bubble.GameMode;

import org.junit.Test;

/** J15: each screen loads its texture categories from the assets and frees the others. */
public class TextureTest extends GameRun {

	@Test
	public void texturesFollowTheScreen() {
		toMenu(false);
		ImageTable table = field(activity, "textures");
		assertTrue(table.getFrame(25).loaded);
		assertFalse(table.getFrame(105).loaded);
		tap(116, 406);
		frameUntil(() -> activity.getScreenState() == GameState.GameStyleChoose, 10);
		frames(2);
		assertTrue(table.getFrame(105).loaded);
		assertFalse(table.getFrame(25).loaded);
	}

	@Test
	public void everyStageListAndThemeDrawsInBothModes() {
		toMenu(false);
		for (Theme theme : Theme.values()) {
			activity.messageHandler.obtainMessage(R.id.gc_start_game, 0, 0, theme).sendToTarget();
			frameUntil(() -> activity.getScreenState() == GameState.GameStageChoose, 10);
			frames(2);
			for (GameMode mode : GameMode.values()) {
				activity.setMode(mode.ordinal());
				// Classic plays the theme's first level and advanced its fortieth; for example,
				// theme ordinal 2 gives 81 and 120.
				pickLevel(40 * theme.ordinal() + (mode == GameMode.CLASSIC ? 1 : 40));
				assertNotNull(board().getBubble(0));
			}
		}
		pickLevel(320);
		assertNotNull(board().getBubble(0));
	}
}
