/*
 * Classifies the connection as Wi-Fi (1), WAP-style mobile (2), other mobile (3) or none (0) by
 * scanning every network that ConnectivityManager reports.
 */
package com.brivolio.android.kuaiwensdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

	/**
	 * 获取当前网络类型: <br/>
	 * 1:wifi <br/>
	 * 2:wap <br/>
	 * 3:net <br/>
	 * 0:无网络
	 */
	public static int getNetworkType(Context context) {
		int netType = 0;
		ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connMgr == null) {
			return netType;
		}
		NetworkInfo[] networkInfo = connMgr.getAllNetworkInfo();
		if (networkInfo == null) {
			return netType;
		}
		// The first connected Wi-Fi or mobile entry in array order decides the result; connected
		// networks of other types are skipped, and if none match the result stays 0.
		for (int i = 0; i < networkInfo.length; i++) {
			if (networkInfo[i].getState() == NetworkInfo.State.CONNECTED) {
				if (networkInfo[i].getType() == ConnectivityManager.TYPE_WIFI) {
					netType = 1;
					break;
				} else if (networkInfo[i].getType() == ConnectivityManager.TYPE_MOBILE) {
					String type = networkInfo[i].getExtraInfo();
					// getExtraInfo can be null; equalsIgnoreCase called on the literal then
					// returns false, giving 3.
					if ("cmwap".equalsIgnoreCase(type) || "cmwap:gsm".equalsIgnoreCase(type)) {
						// 移动WAP
						netType = 2;
					} else {
						// 移动NET
						netType = 3;
					}
					break;
				}
			}
		}
		return netType;
	}

}
