/*
 * Handles the reply to the intro request that KW_RecruitExpertFragment.initView sends, parsing it
 * as KW_Expert. A network failure shows the fragment's load-failed view. A parsed reply with
 * error_code "0" fills titleView and contentView from the first result entry.
 */
package com.brivolio.android.kuaiwensdk.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.brivolio.android.kuaiwensdk.bean.head.KW_Expert;
import com.brivolio.android.kuaiwensdk.utils.JsonParser;

final class ExpertInfoCallback extends RequestCallBack<String> {
	final KW_RecruitExpertFragment fragment;

	ExpertInfoCallback(KW_RecruitExpertFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure(HttpException error,
			String msg) {
		this.fragment.showLoadFailed();
	}

	@Override
	public final void onSuccess(ResponseInfo<String> response) {
		KW_Expert expert = JsonParser.fromJson(
				response.result, KW_Expert.class);
		if (expert.error_code.equals("0")) {
			// Only the first entry is shown; any further entries are ignored.
			KW_Expert.Experts first = expert.result.get(0);
			this.fragment.titleView.setText(first.title);
			this.fragment.contentView.setText(first.content);
		}
		// Loading is hidden after any parsed response, successful or not. A network failure calls
		// showLoadFailed instead.
		this.fragment.hideLoading();
	}
}
