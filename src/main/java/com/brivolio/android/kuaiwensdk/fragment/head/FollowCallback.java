/*
 * Flips the follow state of a question in KW_HeadQuestionDetailFragment once the server answers
 * with code "0". The fragment's state string picks the direction. From "0" it becomes "1": the
 * followed label is shown, the follow button hidden and the count raised by one. From any other
 * value it goes back to "0" with the reverse changes. A failed request or a nonzero code changes
 * nothing.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.brivolio.android.kuaiwensdk.bean.common.KW_Common;
import com.brivolio.android.kuaiwensdk.utils.JsonParser;

/**
 * 关注回调
 */
final class FollowCallback extends RequestCallBack<String> {

    final KW_HeadQuestionDetailFragment fragment;

    FollowCallback(KW_HeadQuestionDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(HttpException e, String s) {
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        KW_Common common = JsonParser.fromJson(responseInfo.result, KW_Common.class);
        if (TextUtils.equals(common.error_code, "0")) {
            if (TextUtils.equals(fragment.state, "0")) {
                fragment.state = "1";
                fragment.hasAttentionText.setVisibility(View.VISIBLE);
                fragment.attentionLayout.setVisibility(View.GONE);
                fragment.attentionNum++;
                SpannableStringBuilder style = new SpannableStringBuilder("已有" + fragment.attentionNum + "人关注");
                // The red span starts after the two-character prefix and ends one past the digits,
                // so it also covers the next character. With 12 followers, "已有12人关注" gets the span
                // 2 to 5, which covers "12人".
                style.setSpan(new ForegroundColorSpan(Color.RED), 2, 3 + ("" + fragment.attentionNum).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                fragment.attentionCountText.setText(style);
            } else {
                fragment.state = "0";
                // Builds the same text and span as the follow branch, from the lowered count.
                fragment.attentionNum--;
                SpannableStringBuilder style = new SpannableStringBuilder("已有" + fragment.attentionNum + "人关注");
                style.setSpan(new ForegroundColorSpan(Color.RED), 2, 3 + ("" + fragment.attentionNum).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                fragment.hasAttentionText.setVisibility(View.GONE);
                fragment.attentionLayout.setVisibility(View.VISIBLE);
                fragment.attentionCountText.setText(style);
            }
        }
    }
}
