package com.dratavik.banbong;

import com.engine.core.gl.Sprite;

/**
 * 
 * This class handles animations of sprites, which is given by an array of
 * sprites.
 * 
 * 
 */
public final class FrameSequence implements Cloneable {
	/** Total number of frames */
	private int frameCount;
	/**start time*/
	private float startTime;
	/** time elapsed since the start of the sequence */
	private float elapsed;
	/**
	 * Refreshed from the controller on every getCurrentFrame call while running.
	 */
	private float currentTime;
	/** The interval between two frames */
	private float interval;
	/** The number of the current frame to be drawn */
	private int frameIndex = 0;
	/** Is this the first run */
	private boolean first = true;
	/** Tells if this frame sequence is running */
	private boolean running = false;
	/** The array of sprites to be displayed as frames */
	private Sprite[] frames;
	/** Name of the frame set */
	public String name;
	/** The controller providing the time */
	private GameController timeSource;
	/** Whether the sequence is repeated */
	private boolean looping;

	/**
	 * Create a frame sequence
	 * 
	 * @param controller
	 *            The game controller whose time will determine the interval
	 */
	public FrameSequence(GameController controller) {
		super();
		this.timeSource = controller;
	}

	/**
	 * Just copy the sprite set and do NOT create a real new set of sprites.
	 * 
	 * @return The copy of this sprite set
	 * */
	private FrameSequence copy() {
		FrameSequence copy = null;
		try {
			// Shallow: the copy shares the frames array and the time source. The class implements
			// Cloneable, so super.clone() does not throw here.
			copy = (FrameSequence) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
		return copy;
	}

	/**
	 * Get the current frame
	 * 
	 * @return A frame in the set
	 */
	public final Sprite getCurrentFrame() {
		if (running) {
			currentTime = timeSource.getElapsed();
			if (first) {
				startTime = timeSource.getElapsed();
				first = false;
			}
			elapsed = currentTime - startTime;
			// Each frame lasts interval time units; with 200, an elapsed time of 650 gives frame
			// 3.
			frameIndex = (int) (elapsed / interval);
			// A non-looping sequence stops and returns null once past its last frame, and
			// isFinished then stays true.
			if (frameIndex >= frameCount) {
				if (!looping) {
					running = false;
					return null;
				}
			}
			// Only looping sequences reach this loop. Each wrap subtracts one pass and restarts
			// timing from the current time.
			while (frameIndex >= frameCount) {
				if (looping) {
					frameIndex -= frameCount;
					startTime = timeSource.getElapsed();
				}
			}
			if (frameIndex < 0) {
				frameIndex = 0;
			}
			return frames[frameIndex];
		}
		return null;
	}

	/**
	 * Start to run with given frame set
	 * 
	 * @param name
	 *            Name of the frame set
	 * @param frames
	 *            The array of sprites to be displayed as frames
	 * @param frameCount
	 *            Length of the sequence
	 * @param repeat
	 *            If true, the sequence will be repeated perpetually
	 * 
	 */
	public final void start(String name, Sprite[] frames, int frameCount, boolean repeat) {

		this.name = name;
		this.frames = frames;
		this.looping = repeat;

		// Every sequence uses a fixed 200 time units per frame. The caller's frameCount must not
		// exceed frames.length.
		this.interval = 200.0F;
		this.frameIndex = 0;
		this.frameCount = frameCount;
		// first stays true, so the first getCurrentFrame call takes startTime again from the
		// controller.
		startTime = timeSource.getElapsed();
		currentTime = timeSource.getElapsed();
		first = true;
		running = true;
	}

	/**
	 * Check if this sequence is running
	 * 
	 * @return running Whether this sequence is running
	 * */
	public final boolean isRunning() {
		return running;
	}

	/**
	 * Check if this frame sequence is finished.
	 */
	public final boolean isFinished() {
		return frameIndex >= frameCount && !looping;
	}

	/**
	 * clone the frame sequence
	 * 
	 * @return The copy of this object
	 */
	@Override
	public final Object clone() {
		return copy();
	}

	/**
	 * Stop this sequence
	 */
	public final void stop() {
		running = false;
	}

}// end class FrameSequence
