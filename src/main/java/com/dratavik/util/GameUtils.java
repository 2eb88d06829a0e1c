/*
 * Static helpers that reach platform services. One silences every sound through whichever listener
 * BubbleActivity currently holds and does nothing when none is set. The other opens an asset
 * stream and lets any IOException pass to the caller.
 */
package com.dratavik.util;

import android.content.res.AssetManager;

import com.dalravik.SoundListener;
import com.dratavik.banbong.BubbleActivity;

import java.io.IOException;
import java.io.InputStream;

public final class GameUtils {

	/**
	 * Pauses every sound through the activity's sound listener, if one is set.
	 */
	public static void pause() {
		SoundListener listener = BubbleActivity.getSoundListener();
		if (listener != null) {
			listener.pauseAll();
		}
	}

	public static InputStream openAsset(AssetManager assets, String path) throws IOException {
		return assets.open(path);
	}
}
