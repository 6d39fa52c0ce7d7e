/*
 * Saves and reads string values in one private SharedPreferences file, keeping the handle opened
 * from the first Context it gets; clearAll empties that file.
 */
package com.brivolio.android.kuaiwensdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class AnswerPrefs {

	/**
	 * Filled lazily by putString or getString, so clearAll does nothing before either has run, and
	 * prefsName is read only at that moment, so changing it later keeps the old file.
	 */
	private static SharedPreferences prefs;
	public static String prefsName = "android_sdk_answer";

	public static void clearAll() {
		if (null != prefs) {
			prefs.edit().clear().commit();
		}
	}

	public static void putString(Context context, String key, String value) {
		if (null == prefs) {
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		prefs.edit().putString(key, value).commit();
	}


	public static String getString(Context context, String key, String defaultString) {
		if (null == prefs) {
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		return prefs.getString(key, defaultString);
	}

}
