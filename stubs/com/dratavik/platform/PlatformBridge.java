package com.dratavik.platform;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the platform SDK's hooks (ads, share, more games), which are not part of this
 * project: each hook only logs and records that it was called.
 */
public final class PlatformBridge {

	/** The names of the hooks called so far, oldest first. */
	public static final List<String> calls = new ArrayList<String>();

	static void record(String hook) {
		calls.add(hook);
		Log.i("PlatformBridge", hook);
	}

	public static void init(Activity activity) {
		record("init");
	}

	public static void onStartup() {
		record("onStartup");
	}

	public static void onShowHome() {
		record("onShowHome");
	}

	public static void onBackFromHome() {
		record("onBackFromHome");
	}

	public static void onEnterMenu() {
		record("onEnterMenu");
	}

	public static void onLeaveMenu() {
		record("onLeaveMenu");
	}

	public static void onEnterGame() {
		record("onEnterGame");
	}

	public static void onLevelStart() {
		record("onLevelStart");
	}

	public static void onScreenReset() {
		record("onScreenReset");
	}

	/** Share. */
	public static void onOptionRequested() {
		record("onOptionRequested");
	}

	/** More games. */
	public static void onActionRequested() {
		record("onActionRequested");
	}
}
