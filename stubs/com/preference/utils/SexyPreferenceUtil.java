// Stand-in for the preference helper: ints kept in one SharedPreferences file.
package com.preference.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SexyPreferenceUtil {
	private SharedPreferences preferences;

	private SexyPreferenceUtil(Context context) {
		preferences = context.getSharedPreferences("sexy_preference", Context.MODE_PRIVATE);
	}

	public static SexyPreferenceUtil getInstance(Context context) {
		return new SexyPreferenceUtil(context);
	}

	public int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	public void putInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}
}
