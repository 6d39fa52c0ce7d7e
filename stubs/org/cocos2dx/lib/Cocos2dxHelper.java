package org.cocos2dx.lib;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Stand-in for the cocos2d-x engine's Cocos2dxHelper (the engine belongs to the game and is not
 * here): only what the bridges use. As in the engine, the game's activity hands itself over with
 * init(activity) when it starts; getManifestInfo then reads the application's manifest
 * <meta-data> for real. exitMessage only counts the requests in exitMessageCount.
 */
public class Cocos2dxHelper {
	public static boolean isCocosDebug = false;
	public static int exitMessageCount = 0;
	private static Activity sActivity;

	public static void init(Activity activity) {
		sActivity = activity;
	}

	public static String getManifestInfo(String name, String defaultValue) {
		try {
			ApplicationInfo info = sActivity.getPackageManager().getApplicationInfo(sActivity.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.containsKey(name))
				return String.valueOf(info.metaData.get(name));
		} catch (PackageManager.NameNotFoundException e) {
		}
		return defaultValue;
	}

	public static void LogD(String msg) {
		Log.d("Cocos2dxHelper", msg);
	}

	public static void exitMessage() {
		exitMessageCount++;
	}
}
