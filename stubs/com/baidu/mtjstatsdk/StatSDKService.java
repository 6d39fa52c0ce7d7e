package com.baidu.mtjstatsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for Baidu's mobile statistics SDK StatSDKService (not served here): it sends nothing
 * and keeps each page call in pages as ["start" or "end", page name, app key].
 */
public class StatSDKService {
	public static final List<List<String>> pages = new ArrayList<List<String>>();

	public static void onPageStart(Context context, String pageName, String appKey) {
		pages.add(Arrays.asList("start", pageName, appKey));
	}

	public static void onPageEnd(Context context, String pageName, String appKey) {
		pages.add(Arrays.asList("end", pageName, appKey));
	}
}
