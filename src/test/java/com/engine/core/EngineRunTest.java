/*
 * Robolectric checks that run on the game's own clock: a FrameSequence over three sprites cut from
 * the activity's texture table, and the Dimens values on the default screen. The game clock only
 * moves when a frame is drawn, so each step idles the main looper and then calls onDrawFrame, and
 * the sequence's current frame is read after each such step.
 */
package com.engine.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.cybetix.core.config.Dimens;
import com.dratavik.banbong.FrameSequence;
import com.dratavik.banbong.GameRun;
import com.dratavik.banbong.ImageTable;
import com.engine.core.gl.Sprite;
import com.ui.scale.ScaleMode;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** Rules that run on the game's clock and screen, at the base 480x800. */
public class EngineRunTest extends GameRun {
	private FrameSequence sequence;
	private Sprite[] frames;

	@Before
	public void setUp() {
		toMenu(false);
		ImageTable table = field(activity, "textures");
		frames = new Sprite[] { new Sprite(table, 0, ScaleMode.KeepRatio),
				new Sprite(table, 1, ScaleMode.KeepRatio), new Sprite(table, 2, ScaleMode.KeepRatio) };
		sequence = new FrameSequence(field(activity, "controller"));
		view.onDrawFrame(gl); // the game clock catches up with the time that has passed
	}

	/** Lets the time pass, then draws a frame so the game clock counts it. */
	private void after(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
		view.onDrawFrame(gl);
	}

	@Test
	public void sequenceShowsAFrameEvery200msThenEnds() {
		sequence.start("run", frames, 3, false);
		assertSame(frames[0], sequence.getCurrentFrame());
		after(199);
		assertSame(frames[0], sequence.getCurrentFrame());
		after(1);
		assertSame(frames[1], sequence.getCurrentFrame());
		// 200 + 399 = 599 ms since the start, still inside the third 200 ms slot, 400 to 599.
		after(399);
		assertSame(frames[2], sequence.getCurrentFrame());
		after(1);
		// At 600 ms all three 200 ms frames are spent, so the non-looping sequence gives null and
		// counts as finished.
		assertNull(sequence.getCurrentFrame());
		assertFalse(sequence.isRunning());
		assertTrue(sequence.isFinished());
		after(200);
		assertNull(sequence.getCurrentFrame());
	}

	@Test
	public void loopingSequenceStartsOverAfterItsLastFrame() {
		sequence.start("loop", frames, 3, true);
		assertSame(frames[0], sequence.getCurrentFrame());
		after(600);
		assertSame(frames[0], sequence.getCurrentFrame());
		assertTrue(sequence.isRunning());
		assertFalse(sequence.isFinished());
		after(400);
		// 1000 ms is five whole frames of 200 ms, and 5 mod 3 = 2, so the third frame shows.
		assertSame(frames[2], sequence.getCurrentFrame());
	}

	@Test
	public void dimensKeepTheirBaseValuesAt480x800() {
		assertEquals(480f, Dimens.screenWidth, 0f);
		assertEquals(24f, Dimens.bubbleRadius, 0f);
		assertEquals(-65f, Dimens.idle1X, 0f);
	}
}
