package com.dratavik.platform;

/**
 * Stand-in for the platform SDK's end-of-level hook (ads), which is not part of this project: it
 * only logs and records that it was called.
 */
public final class PlatformHelper {

	public static void onLevelEnd() {
		PlatformBridge.record("onLevelEnd");
	}
}
