/*
 * Resolves resource ids by name at runtime within the host app's package, so callers pass resource
 * names as strings; every typed getter goes through getResourceId with its resource type.
 */
package com.brivolio.android.kuaiwensdk.utils;

import android.content.Context;
import android.util.Log;

public final class ResourceUtils {

	public static int getAnimId(Context context, String resName) {
		return getResourceId(context, "anim", resName);
	}

	private static int getResourceId(Context context, String type, String resName) {
		// getIdentifier returns 0 for an unknown name; that 0 is logged and handed back, so a
		// lookup never throws here but a caller using the 0 may.
		int id = context.getResources().getIdentifier(resName, type, context.getPackageName());
		if (id == 0) {
			Log.e("kw_sdk", resName + "资源文件读取不到！");
		}
		return id;
	}

	public static int getDrawableId(Context context, String resName) {
		return getResourceId(context, "drawable", resName);
	}

	public static int getLayoutId(Context context, String resName) {
		return getResourceId(context, "layout", resName);
	}

	public static int getViewId(Context context, String resName) {
		return getResourceId(context, "id", resName);
	}

	public static int getColorId(Context context, String resName) {
		return getResourceId(context, "color", resName);
	}

	public static String getStringValue(Context context, String resName) {
		// A missing string name yields id 0, and getString(0) throws Resources.NotFoundException.
		return context.getResources().getString(getResourceId(context, "string", resName));
	}

	public static int getStyleId(Context context, String resName) {
		return getResourceId(context, "style", resName);
	}


}
