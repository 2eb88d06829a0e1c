/*
 * Reads and writes game settings and per-mode level progress in the app's default
 * SharedPreferences, and caches that instance in a static field on first use. Modes are passed as
 * GameMode ordinals, and only CLASSIC and ADVANCED have keys.
 */
package com.cybetix.core.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.game.bubble.GameMode;

public final class GamePrefs {
	
	private static SharedPreferences prefs;
	
	/**
	 * Eight keys for indexes 0 to 7. The first three carry the long prefix used by the other keys
	 * here and the last five do not, so the strings must stay exactly as they are stored.
	 */
	private static final String[] bestScoreKeys = new String[] { 
		"com.play.libs.bubblebuster.bestScore1",
		"com.play.libs.bubblebuster.bestScore2",
		"com.play.libs.bubblebuster.bestScore3",
		"bestScore4",
		"bestScore5",
		"bestScore6",
		"bestScore7",
		"bestScore8"
	};  

	public static int getBackgroundSound(Context context) {
		ensurePrefs(context);
		return prefs.getInt("com.play.libs.bubblebuster.background_sound", 1);
	}
	
	public static void setBackgroundSound(Context context, int sound) {
		ensurePrefs(context);
		SharedPreferences.Editor e = prefs.edit();
		e.putInt("com.play.libs.bubblebuster.background_sound", sound);
		// commit writes synchronously, and its boolean result is not checked.
		e.commit();
	}
	
	public static int getLastPlay(Context context, int mode) {
		ensurePrefs(context);
		// Any other mode keeps 1. A stored 1 counts as not set and falls back to the unlocked
		// level, so a stored 1 with level 7 unlocked returns 7.
		int ret = 1;
		if (mode == GameMode.CLASSIC.ordinal()) {
			ret = prefs.getInt("com.play.libs.bubblebuster.lastplay_classic", 1);
		} else if (mode == GameMode.ADVANCED.ordinal()) {
			// The key is spelled lastpaly_advance here and in setLastPlay; both spellings must
			// match, or reads stop finding what writes stored.
			ret = prefs.getInt("com.play.libs.bubblebuster.lastpaly_advance", 1);
		}
		if (ret == 1) {
			ret = getUnlocked(context, mode);
		}
		return ret;
	}
	
	public static void setLastPlay(Context context, int n, int mode) {
		ensurePrefs(context);
		if (mode == GameMode.CLASSIC.ordinal()) {
			SharedPreferences.Editor e = prefs.edit();
			e.putInt("com.play.libs.bubblebuster.lastplay_classic", n);
			e.commit();
		} else if (mode == GameMode.ADVANCED.ordinal()) {
			SharedPreferences.Editor e = prefs.edit();
			e.putInt("com.play.libs.bubblebuster.lastpaly_advance", n);
			e.commit();
		}
	}
	
	public static void setMusic(Context context, boolean music) {
		ensurePrefs(context);
		SharedPreferences.Editor e = prefs.edit();
		e.putBoolean("com.play.libs.bubblebuster.music", music);
		e.commit();
	}
	
	public static int getUnlocked(Context context, int mode) {
		ensurePrefs(context);
		int ret = 1;
		if (mode == GameMode.CLASSIC.ordinal()) {
			ret = prefs.getInt("com.play.libs.bubblebuster.unlock_classic", 1);
		} else if (mode == GameMode.ADVANCED.ordinal()) {
			ret = prefs.getInt("com.play.libs.bubblebuster.unlock_advance", 1);
		}
		return ret;
	}
	
	public static void setUnlocked(Context context, int unlock, int mode) {
		ensurePrefs(context);
		if (mode == GameMode.CLASSIC.ordinal()) {
			int cur = prefs.getInt("com.play.libs.bubblebuster.unlock_classic", 1);
			// Progress only rises. A value below the stored one or above 320 is ignored, so with 5
			// stored, 3 and 321 change nothing, while 5 rewrites the same value.
			if (unlock >= cur && unlock <= 320) {
				SharedPreferences.Editor e = prefs.edit();
				e.putInt("com.play.libs.bubblebuster.unlock_classic", unlock);
				e.commit();
			}
		} else if (mode == GameMode.ADVANCED.ordinal()) {
			int cur = prefs.getInt("com.play.libs.bubblebuster.unlock_advance", 1);
			if (unlock >= cur && unlock <= 320) {
				SharedPreferences.Editor e = prefs.edit();
				e.putInt("com.play.libs.bubblebuster.unlock_advance", unlock);
				e.commit();
			}
		}
		
	}
	
	public static boolean isVibrationOn(Context context) {
		ensurePrefs(context);
		return prefs.getBoolean("com.play.libs.bubblebuster.vibration", true);
	}
	
	public static boolean getMusic(Context context) {
		ensurePrefs(context);
		return prefs.getBoolean("com.play.libs.bubblebuster.music", true);
	}
	
	private static void ensurePrefs(Context context) {
		// The first call with a non-null context fixes the cached instance. A null context before
		// that leaves prefs null, and the read or edit that follows throws NullPointerException.
		if (prefs == null && context != null) {
			prefs = PreferenceManager.getDefaultSharedPreferences(context);
		}
	}
}
