/*
 * Handles the question-detail request for KW_HeadQuestionDetailFragment. On success it caches the
 * raw response and passes it to handleQuestionResult. On failure it shows the load-failed view and
 * a network-failure toast.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.brivolio.android.kuaiwensdk.utils.SdkPrefs;
import com.brivolio.android.kuaiwensdk.utils.ToastUtils;

/**
 * 回调
 */
final class QuestionDetailCallback extends RequestCallBack<String> {

    final KW_HeadQuestionDetailFragment fragment;

    QuestionDetailCallback(KW_HeadQuestionDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(HttpException e, String s) {
        fragment.showLoadFailed();
        ToastUtils.showCustomToast(fragment.context, "联网失败", ResourceUtils.getDrawableId(fragment.context, "kw_common_fail"));
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        // The key holds the question id and the stored user_id, falling back to the guest id, so
        // each user's copy is kept apart. Unlike the answer-list key, it has no page part.
        fragment.mainActivity.cache.putAsString("question_detail_" + fragment.questionId + "_" + SdkPrefs.getString(fragment.context, "user_id",
                KuaiwenConfig.guestUserId), responseInfo.result);
        fragment.handleQuestionResult(responseInfo.result);
    }
}
