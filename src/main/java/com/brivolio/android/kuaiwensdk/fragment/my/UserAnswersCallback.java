/*
 * Handles each reply for the my-answers list, one page at a time. Page 1 replaces the fragment's
 * questions and later pages append to them; a full page of 20 keeps load-more on, and a shorter
 * one turns it off. A server error on page 1 shows the no-data view.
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
 * 我的回答页面的请求响应类
 */
final class UserAnswersCallback extends RequestCallBack<String> {

    final KW_UserAnswersFragment fragment;

    /**
     * 1 for the first page and any other value for a later page; it decides replace versus append
     * and whether the last-page toast appears.
     */
    private final int pageType;

    UserAnswersCallback(KW_UserAnswersFragment fragment, int pageType) {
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
        // 第一页 (切换排序后也从第一页起) 替换列表, 之后的页追加.
        if (pageType == 1)
            fragment.questions.clear();
        // The clear above has already run, so a page-1 error leaves the list empty while a
        // later-page error leaves it as it was.
        if (questionList.error_code.equals("0")) {
            final ArrayList<KW_Question> result = questionList.result;
            fragment.questions.addAll(result);
            fragment.adapter.notifyDataSetChanged();
            fragment.listView.stopLoadMore();
            // 不足 20 条为最后一页
            if (result.size() < 20) {
                // Page 1 with 7 results turns load-more off quietly; page 3 with 7 results also
                // shows the toast. Exactly 20 results keep load-more on.
                if (pageType != 1)
                    ToastUtils.showToast(fragment.context, "没有更多数据");
                fragment.listView.setLoadMoreEnabled(false);
            } else
                fragment.listView.setLoadMoreEnabled(true);
        } else {
            if (pageType == 1) {
                fragment.adapter.notifyDataSetChanged();
                fragment.showNotData();
            }
        }
        // hideLoading runs on every successful reply, whatever its error code.
        fragment.hideLoading();
    }
}
