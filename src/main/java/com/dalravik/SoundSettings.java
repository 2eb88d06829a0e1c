/*
 * Reads the sound_enabled flag from the default shared preferences, true when unset; the
 * preferences from the first call's context are cached for all later calls.
 */
package com.dalravik;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class SoundSettings{
	private static SharedPreferences preferences;
	
	public static boolean isSoundEnabled(Context context){
		if (preferences == null)
			preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getBoolean("sound_enabled", true);
	}
}
