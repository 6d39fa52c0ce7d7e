/*
 * Rate-limits actions: a call returns true when it comes less than one second after the last
 * accepted call, and one static timestamp is shared by every caller.
 */
package com.brivolio.android.kuaiwensdk.utils;

public final class ActionDebouncer {
	private static long lastActionTime;

	public static boolean isFastAction() {
		long time = System.currentTimeMillis();
		// A rejected call leaves the timestamp alone, so the window counts from the last accepted
		// call: calls at t, t+600 and t+1000 ms give false, true, false.
		if (time - lastActionTime < 1000) {
			return true;
		} else {
			lastActionTime = time;
			return false;
		}
	}
}
