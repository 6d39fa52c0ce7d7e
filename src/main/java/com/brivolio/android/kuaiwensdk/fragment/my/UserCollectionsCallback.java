/*
 * Handles one page of the user's saved questions for KW_UserCollectionsFragment. A successful page
 * is appended to the fragment's questions list, the adapter is notified, and load-more is turned
 * on or off depending on whether the page was full. A failed request or error reply ends the
 * spinner, and on the first page an error reply shows the empty state. hideLoading is called on
 * both success-path outcomes.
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
 * 收藏页面请求响应类
 */
final class UserCollectionsCallback extends RequestCallBack<String> {

    final KW_UserCollectionsFragment fragment;

    /**
     * A value of 1 means the first page. It suppresses the "no more data" toast and allows the
     * empty-state view on an error reply.
     */
    private final int pageType;

    UserCollectionsCallback(KW_UserCollectionsFragment fragment, int pageType) {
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
            // Results are appended, so earlier pages stay in the list and each new page grows it.
            fragment.questions.addAll(result);
            fragment.adapter.notifyDataSetChanged();
            fragment.listView.stopLoadMore();
            fragment.listView.setLoadMoreEnabled(true);
            // Pages are treated as full at 20 items. For example, 20 results keep load-more on,
            // while 7 results on page 3 show "没有更多数据" and turn load-more off. A short first page
            // turns it off without a toast.
            if (result.size() < 20) {
                if (pageType != 1)
                    ToastUtils.showToast(fragment.context, "没有更多数据");
                fragment.listView.setLoadMoreEnabled(false);
            } else
                fragment.listView.setLoadMoreEnabled(true);
        } else {
            fragment.listView.stopLoadMore();
            // The empty-state view appears only on the first page. A failure on a later page
            // leaves the loaded items in place.
            if (pageType == 1)
                fragment.showNotData();
        }
        fragment.hideLoading();
    }
}
