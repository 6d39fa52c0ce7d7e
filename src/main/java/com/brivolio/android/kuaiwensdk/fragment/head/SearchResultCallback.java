/*
 * Fills KW_HeadSearchFragment's result list from a paged search. Code 0 replaces the list on page
 * 1 or appends on later pages, then stops refreshing. Code 200 on page 1 shows the empty view.
 * Other codes change only the loading view, which is hidden after every reply. A failed request
 * only toasts.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.brivolio.android.kuaiwensdk.bean.common.KW_QuestionList;
import com.brivolio.android.kuaiwensdk.utils.JsonParser;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.brivolio.android.kuaiwensdk.utils.ToastUtils;

final class SearchResultCallback extends RequestCallBack<String> {

    final KW_HeadSearchFragment fragment;

    SearchResultCallback(KW_HeadSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        ToastUtils.showCustomToast(fragment.context, "联网失败", ResourceUtils.getDrawableId(fragment.context, "kw_common_fail"));
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        KW_QuestionList quesList = JsonParser.fromJson(responseInfo.result, KW_QuestionList.class);
        if (TextUtils.equals("0", quesList.error_code)) {
            fragment.hideNotData();
            if (fragment.page == 1)
                fragment.questions.clear();
            fragment.questions.addAll(quesList.result);
            fragment.adapter.notifyDataSetChanged();
            fragment.listView.stopRefresh();
            // Load-more is turned on again for each good page, because an earlier short page may
            // have turned it off. A page of fewer than 20 turns it off below.
            fragment.listView.setLoadMoreEnabled(true);
            if (quesList.result != null && quesList.result.size() < 20) {
                fragment.listView.setLoadMoreEnabled(false);
                if (fragment.page != 1)
                    ToastUtils.showToast(fragment.context, "没有更多数据");
            }
        } else if (TextUtils.equals("200", quesList.error_code)) {
            if (fragment.page == 1) {
                fragment.listView.setLoadMoreEnabled(false);
                fragment.showNotData();
            }
        }
        fragment.hideLoading();
    }
}
