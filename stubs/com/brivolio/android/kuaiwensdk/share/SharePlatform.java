package com.brivolio.android.kuaiwensdk.share;

import android.content.Context;

/**
 * Stand-in for the third-party share platforms behind the share panel (not served here): it keeps
 * what it is told to share and shares nothing.
 */
public class SharePlatform {
	public static String lastPlatform;
	public static String lastText;
	public static boolean cancelled;

	public static void share(Context context, String platform, String text) {
		lastPlatform = platform;
		lastText = text;
		cancelled = false;
	}

	public static void cancel() {
		cancelled = true;
	}
}
