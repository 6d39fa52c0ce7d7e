/*
 * Receives the answer detail response, stores it in the activity's cache and then hands the same
 * string to the fragment to display.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.utils.SdkPrefs;

final class AnswerDetailCallback extends RequestCallBack<String> {
	final KW_HeadAnswerDetailFragment fragment;

	AnswerDetailCallback(KW_HeadAnswerDetailFragment kw_headanswerdetailfragment) {
		super();
		fragment = kw_headanswerdetailfragment;
	}

	@Override
	public final void onFailure(HttpException httpexception, String s) {
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseinfo) {
		// The cache key joins the answer id and the user id, falling back to the guest id when no
		// user is stored. Answer 7 for user 15 gives "web_view_data_7_15", so each user gets a
		// separate entry.
		fragment.mainActivity.cacheManager.putAsString((new StringBuilder(
                "web_view_data_")).append(fragment.answerId).append("_")
                .append(SdkPrefs.getString(fragment.context, "user_id",
                        KuaiwenConfig.guestUserId)).toString(), responseinfo.result);
		fragment.bindAnswerDetail(responseinfo.result);
	}
}
