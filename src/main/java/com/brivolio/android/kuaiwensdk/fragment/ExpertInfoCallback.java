package com.brivolio.android.kuaiwensdk.fragment;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.brivolio.android.kuaiwensdk.bean.head.KW_Expert;
import com.brivolio.android.kuaiwensdk.utils.JsonParser;

/**
 * Fills the title and content from the first expert entry when error_code is "0". Any other code
 * leaves the text as it was.
 */
final class ExpertInfoCallback extends RequestCallBack<String> {
	final KW_RecruitExpertFragment fragment;

	ExpertInfoCallback(KW_RecruitExpertFragment paramKW_RecruitExpertFragment) {
		this.fragment = paramKW_RecruitExpertFragment;
	}

	@Override
	public final void onFailure(HttpException paramHttpException,
			String paramString) {
		this.fragment.showLoading();
	}

	@Override
	public final void onSuccess(ResponseInfo<String> paramResponseInfo) {
		KW_Expert localKW_Expert = JsonParser.fromJson(
				paramResponseInfo.result, KW_Expert.class);
		if (localKW_Expert.error_code.equals("0")) {
			KW_Expert.Experts localExperts = localKW_Expert.result.get(0);
			this.fragment.titleView.setText(localExperts.title);
			this.fragment.contentView.setText(localExperts.content);
		}
		// Loading is hidden after any parsed response, successful or not. A network failure calls
		// showLoading instead.
		this.fragment.hideLoading();
	}
}
