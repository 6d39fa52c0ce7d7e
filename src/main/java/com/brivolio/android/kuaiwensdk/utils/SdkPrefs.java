/*
 * Typed get and put helpers over one private SharedPreferences file, separate from the answer
 * store. The handle is opened from the first Context passed to any method and reused afterwards.
 * Every put commits before it returns.
 */
package com.brivolio.android.kuaiwensdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SdkPrefs {

	/**
	 * Shared by all getters and setters; prefsName is read only when this is first filled, so
	 * reassigning it afterwards does not switch files.
	 */
	private static SharedPreferences prefs;
	public static String prefsName = "android_sdk";

	public static void putInt(Context context, String key, int value) {
		if (null == prefs) {
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		// commit writes to disk on the calling thread before returning, and its success result is
		// not checked.
		prefs.edit().putInt(key, value).commit();
	}

	public static void putLong(Context context, String key, long value) {
		if (null == prefs) {
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		prefs.edit().putLong(key, value).commit();
	}


	public static void putString(Context context, String key, String value) {
		if (null == prefs) {
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		prefs.edit().putString(key, value).commit();
	}


	public static void putBoolean(Context context, String key, boolean value) {
		if (null == prefs) {
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		prefs.edit().putBoolean(key, value).commit();
	}


	/**
	 * A missing key reads as false here, as 0 in getInt and getLong, and as the caller's default
	 * in getString.
	 */
	public static boolean getBoolean(Context context, String key) {
		if (null == prefs) {
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		return prefs.getBoolean(key, false);
	}


	/**
	 * A key stored with another type, e.g. by putString, makes this throw ClassCastException.
	 */
	public static int getInt(Context context, String key) {
		if (null == prefs) {
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		return prefs.getInt(key, 0);
	}


	public static String getString(Context context, String key, String defaultString) {
		if (null == prefs) {
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		return prefs.getString(key, defaultString);
	}


	public static long getLong(Context context, String key) {
		if (null == prefs) {
			prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		}
		return prefs.getLong(key, 0);
	}

}
