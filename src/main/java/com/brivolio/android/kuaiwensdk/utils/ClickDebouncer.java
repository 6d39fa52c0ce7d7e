/*
 * Applies the same one-second gate as ActionDebouncer with its own static timestamp, so click
 * checks and action checks never block each other.
 */
package com.brivolio.android.kuaiwensdk.utils;

public final class ClickDebouncer {
	private static long lastClickTime;

	public static boolean isFastClick() {
		long time = System.currentTimeMillis();
		if (time - lastClickTime < 1000) {
			return true;
		} else {
			lastClickTime = time;
			return false;
		}
	}
}
