/*
 * Handles the answer-list request for KW_HeadQuestionDetailFragment. On success it caches the raw
 * response and passes it to handleAnswerResult. On failure it only shows a network-failure toast,
 * and the list stays as it was.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.brivolio.android.kuaiwensdk.utils.SdkPrefs;
import com.brivolio.android.kuaiwensdk.utils.ToastUtils;

final class AnswerListCallback extends RequestCallBack<String> {

    final KW_HeadQuestionDetailFragment fragment;

    AnswerListCallback(KW_HeadQuestionDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        ToastUtils.showCustomToast(fragment.context, "联网失败", ResourceUtils.getDrawableId(fragment.context, "kw_common_fail"));
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        // The key holds the question id, the page and the stored user_id, falling back to the
        // guest id. For example, question 12 on page 2 for a guest gives "answer_list12_2_" plus
        // the guest id.
        fragment.mainActivity.cache.putAsString("answer_list" + fragment.questionId + "_" + fragment.page + "_" + SdkPrefs.getString(fragment.context,
                "user_id", KuaiwenConfig.guestUserId), responseInfo.result);
        fragment.handleAnswerResult(responseInfo.result);
    }
}
