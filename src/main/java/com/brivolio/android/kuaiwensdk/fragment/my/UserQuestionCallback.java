/*
 * Handles one page of the user's own questions for KW_UserQuestionFragment. Each successful page
 * is appended to the fragment's list, and load-more is switched on or off depending on whether the
 * page held 20 items. An error reply on the first page shows the empty state, and a transport
 * failure calls showLoadFailed.
 */
package com.brivolio.android.kuaiwensdk.fragment.my;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.brivolio.android.kuaiwensdk.bean.common.KW_Question;
import com.brivolio.android.kuaiwensdk.bean.common.KW_QuestionList;
import com.brivolio.android.kuaiwensdk.utils.JsonParser;
import com.brivolio.android.kuaiwensdk.utils.ToastUtils;

import java.util.ArrayList;

/**
 * 提问页面的请求响应类
 */
final class UserQuestionCallback extends RequestCallBack<String> {

    final KW_UserQuestionFragment fragment;

    /**
     * A value of 1 means the first page. It suppresses the "no more data" toast and allows the
     * empty-state view.
     */
    private final int pageType;

    UserQuestionCallback(KW_UserQuestionFragment fragment, int pageType) {
        this.fragment = fragment;
        this.pageType = pageType;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        fragment.showLoadFailed();
    }

    @Override
    public final void onSuccess(ResponseInfo<String> response) {
        final KW_QuestionList questionList = JsonParser.fromJson(response.result, KW_QuestionList.class);
        if (questionList.error_code.equals("0")) {
            final ArrayList<KW_Question> result = questionList.result;
            // Appended rather than replaced, so the list grows with each page that loads.
            fragment.questions.addAll(result);
            fragment.adapter.notifyDataSetChanged();
            fragment.listView.stopLoadMore();
            // For example, 20 results keep load-more enabled, while 12 results on a later page
            // show "没有更多数据" and disable it. A short first page disables it silently.
            if (result.size() < 20) {
                if (pageType != 1)
                    ToastUtils.showToast(fragment.context, "没有更多数据");
                fragment.listView.setLoadMoreEnabled(false);
            } else
                fragment.listView.setLoadMoreEnabled(true);
        } else {
            // Unlike the collections callback, this error branch does not call stopLoadMore.
            if (pageType == 1)
                fragment.showNotData();
        }
        fragment.hideLoading();
    }
}
