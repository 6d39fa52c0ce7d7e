/*
 * Handles the reply to the unread-count request that KW_MainActivity.initData sends. When
 * error_code is "0" it copies notice_num and admire_num into the activity's public counters. A
 * failed request or a body that is not JSON leaves both counters as they were.
 */
package com.brivolio.android.kuaiwensdk;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the unread notice and praise counts that the red dots show.
 */
final class UnreadCountCallback extends RequestCallBack<String> {

	final KW_MainActivity activity;

	UnreadCountCallback(KW_MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		try {
			JSONObject result = new JSONObject(responseInfo.result);
			if ("0".equals(result.optString("error_code"))) {
				// optInt reads a number or a numeric string, and a missing field sets the counter
				// to 0.
				activity.unreadNoticeCount = result.optInt("notice_num");
				activity.unreadAdmireCount = result.optInt("admire_num");
			}
		} catch (JSONException e) {
		}
	}
}
