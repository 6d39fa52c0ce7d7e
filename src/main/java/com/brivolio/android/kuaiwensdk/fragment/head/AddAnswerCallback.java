/*
 * Handles the server reply to posting an answer. The JSON reply is parsed into KW_Common. An
 * error_code of "0" saves the new answer id, clears the image cache and closes the add-answer
 * screen, and reloads the question detail screen's answers if that screen is showing. Any other
 * code closes the loading dialog, with a toast of the server message only for codes 301 and 107.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.bean.common.KW_Common;
import com.brivolio.android.kuaiwensdk.utils.AnswerPrefs;
import com.brivolio.android.kuaiwensdk.utils.JsonParser;

final class AddAnswerCallback extends RequestCallBack<String> {
	final KW_HeadAddAnswerFragment fragment;

	AddAnswerCallback(KW_HeadAddAnswerFragment kw_headaddanswerfragment) {
		super();
		fragment = kw_headaddanswerfragment;
	}

	@Override
	public final void onFailure(HttpException httpexception, String s) {
		fragment.dismissLoadingDialog();
		fragment.showFailToast("联网失败");
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseinfo) {
		KW_Common kw_common = JsonParser.fromJson(responseinfo
				.result, com.brivolio.android.kuaiwensdk.bean.common.KW_Common.class);
		if (TextUtils.equals(kw_common.error_code, "0")) {
			// The id is saved under one key per question, so question 42 gives
			// "addanswer_questionid42". An empty answer_id stores nothing.
			if (!TextUtils.isEmpty(kw_common.answer_id))
				AnswerPrefs.putString(fragment.context, (new StringBuilder(
						"addanswer_questionid")).append(fragment.questionId)
						.toString(), kw_common.answer_id);
			KW_HeadAddAnswerFragment.clearImageCache();
			fragment.dismissLoadingDialog();
			fragment.mainActivity.removeFragment(fragment);
			fragment.goBack();
			// The detail screen is found by the tag it was added under. It is refreshed only while
			// visible, so a detached screen is left alone.
			KW_HeadQuestionDetailFragment kw_headquestiondetailfragment = (KW_HeadQuestionDetailFragment) fragment.fragmentManager
					.findFragmentByTag(KuaiwenConfig.questionDetailPath);
			if (kw_headquestiondetailfragment != null
					&& kw_headquestiondetailfragment.isVisible()) {
				kw_headquestiondetailfragment.loadAnswers();
				kw_headquestiondetailfragment.updateAnswerButton();
			}
		} else {
			if (TextUtils.equals(kw_common.error_code, "301")
					|| TextUtils.equals(kw_common.error_code, "107"))
				fragment.showToast(kw_common.msg);
			fragment.dismissLoadingDialog();
		}
	}
}
