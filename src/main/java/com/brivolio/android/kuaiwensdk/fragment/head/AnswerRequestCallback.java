/*
 * Handles the server reply to submitting an answer. On an accepted code it clears the image cache,
 * closes this editor and goes back. It then makes any open question-detail or answer-detail
 * fragment reload so the changed answer shows. A network failure or any other code only dismisses
 * the loading dialog, with a toast on failure or on code "301".
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.brivolio.android.kuaiwensdk.bean.common.KW_Common;
import com.brivolio.android.kuaiwensdk.utils.JsonParser;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.brivolio.android.kuaiwensdk.utils.ToastUtils;

final class AnswerRequestCallback extends RequestCallBack<String> {
    final KW_HeadAddAnswerFragment fragment;

    AnswerRequestCallback(KW_HeadAddAnswerFragment kw_headaddanswerfragment) {
        super();
        fragment = kw_headaddanswerfragment;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        fragment.dismissLoadingDialog();
        // No retry is made here; the user has to submit again.
        ToastUtils.showCustomToast(fragment.context, "\u8054\u7f51\u5931\u8d25", ResourceUtils.getDrawableId(fragment.context, "kw_common_fail"));
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseinfo) {
        KW_Common kw_common = JsonParser.fromJson(responseinfo.result, KW_Common.class);
        // "104" and "108" take the same path as "0". Any other code dismisses the dialog, and only
        // "301" also shows the server's message.
        if (TextUtils.equals(kw_common.error_code, "0") || TextUtils.equals(kw_common.error_code, "108") || TextUtils.equals(kw_common.error_code, "104")) {
            KW_HeadAddAnswerFragment.clearImageCache();
            fragment.dismissLoadingDialog();
            fragment.mainActivity.removeFragment(fragment);
            fragment.goBack();
            // 问题详情的回答列表和回答页面重新加载修改后的回答
            for (Fragment f : fragment.fragmentManager.getFragments()) {
                // Null entries in the fragment list fail instanceof and are skipped.
                if (f instanceof KW_HeadQuestionDetailFragment)
                    ((KW_HeadQuestionDetailFragment) f).loadAnswers();
                else if (f instanceof KW_HeadAnswerDetailFragment)
                    ((KW_HeadAnswerDetailFragment) f).loadDetail();
            }
            ToastUtils.showToast(fragment.context, kw_common.msg);
        } else {
            if (TextUtils.equals(kw_common.error_code, "301")) {
                fragment.showToast(kw_common.msg);
            }
            fragment.dismissLoadingDialog();
        }
    }
}
