/*
 * Gives a SwipeRefreshLayout its progress colours, used in order: the platform's holo green, blue
 * and orange.
 */
package com.brivolio.android.kuaiwensdk.utils;

import android.support.v4.widget.SwipeRefreshLayout;

public final class RefreshUtils {

	/**
	 * 下拉刷新的颜色
	 */
	public static void setupSwipeRefresh(SwipeRefreshLayout swipeRefreshLayout) {
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_green_light, android.R.color.holo_blue_light,
				android.R.color.holo_orange_light);
	}
}
