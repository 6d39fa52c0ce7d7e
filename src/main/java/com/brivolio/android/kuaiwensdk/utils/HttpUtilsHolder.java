/*
 * Hands out one shared xUtils HttpUtils, created on first request; the method is synchronized so
 * that concurrent first calls cannot create two.
 */
package com.brivolio.android.kuaiwensdk.utils;

import com.lidroid.xutils.HttpUtils;

public final class HttpUtilsHolder {

	private static HttpUtils httpUtils;

	public static synchronized HttpUtils getHttpUtils() {
		if (null == httpUtils) {
			httpUtils = new HttpUtils();
		}
		return httpUtils;
	}

}
