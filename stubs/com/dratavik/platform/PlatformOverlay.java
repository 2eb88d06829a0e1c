package com.dratavik.platform;

/**
 * Stand-in for the platform SDK's overlay (an ad) shown when play is paused, which is not part of
 * this project: it only logs and records that it was asked to show.
 */
public final class PlatformOverlay {

	public void show() {
		PlatformBridge.record("overlay.show");
	}
}
