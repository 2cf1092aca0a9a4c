/*
 * Static helpers over the SexyPreferenceUtil store of the context given to init, which must run
 * before any other method. Integers read as 0 when unset, so counters start from zero. musicOn
 * caches the music switch for Sound and changes only when initSoundFlags rereads it.
 */
package com.melverio.turbo;

import android.content.Context;
import android.provider.Settings;

import com.preference.utils.SexyPreferenceUtil;

/**
 * The game's saved data, kept in the store to which MoneyOfferUtils writes the coins "C" and "D".
 */
public class Save {
	private static Context _context;
	static boolean musicOn = true;

	public static void init(Context context) {
		_context = context;
	}

	/** Loads the music switch; it is on until saved otherwise. */
	public static void initSoundFlags() {
		musicOn = SexyPreferenceUtil.getInstance(_context).getInt("music", 1) != 0;
	}

	public static int loadData(String key) {
		return SexyPreferenceUtil.getInstance(_context).getInt(key, 0);
	}

	public static void saveData(String key, int value) {
		SexyPreferenceUtil.getInstance(_context).putInt(key, value);
	}

	public static String loadDeviceID() {
		// The device's Android ID; the tests show the offer wall receiving it as the user id.
		return Settings.Secure.getString(_context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
