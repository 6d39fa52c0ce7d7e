package com.brivolio.android.kuaiwensdk.utils;

import android.util.Log;

public final class LogUtils {

	/**
	 * Logs under the class's simple name.
	 */
	public static void log(Class<?> cls, String text) {
		Log.d(cls.getSimpleName(), text);
	}
}
