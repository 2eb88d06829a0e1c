/*
 * Runs the game on a 320-wide portrait screen and checks that every Dimens value is scaled by
 * 320/480, and that starting a second activity does not scale it again.
 */
package com.engine.core;

import static org.junit.Assert.assertEquals;

import com.cybetix.core.config.Dimens;
import com.dratavik.banbong.GameRun;

import org.junit.Test;
import org.robolectric.annotation.Config;

/** On a 320-wide screen every Dimens value is scaled by 320/480, once for the whole run. */
@Config(qualifiers = "w320dp-h470dp-port-mdpi")
public class EngineScaleTest extends GameRun {

	@Test
	public void dimensAreScaledByWidthOnce() {
		start(false);
		assertEquals(320, Math.min(activity.getMaxScreenSize(), activity.getMinScreenSize()));
		float scale = 320f / 480f;
		assertEquals(480f * scale, Dimens.screenWidth, 1e-3f);
		assertEquals(24f * scale, Dimens.bubbleRadius, 1e-3f);
		assertEquals(-65f * scale, Dimens.idle1X, 1e-3f);
		start(false); // a second activity sets the display up again
		// Scaling twice would give 24 × (2/3)² ≈ 10.67 instead of 16.
		assertEquals(24f * scale, Dimens.bubbleRadius, 1e-3f);
	}
}
