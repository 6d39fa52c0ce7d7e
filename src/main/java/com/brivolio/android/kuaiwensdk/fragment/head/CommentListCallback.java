/*
 * Fills KW_CommentListFragment's comment list from a paged request. Code 0 hides the empty view,
 * replaces the list on page 1 or appends on later pages, refreshes the adapter and stops
 * refreshing. Any other code shows the empty view. The loading view is hidden after every reply.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.brivolio.android.kuaiwensdk.bean.head.KW_CommentList;
import com.brivolio.android.kuaiwensdk.utils.JsonParser;
import com.brivolio.android.kuaiwensdk.utils.ToastUtils;

final class CommentListCallback extends RequestCallBack<String> {

    final KW_CommentListFragment fragment;

    CommentListCallback(KW_CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        // A failed request shows the network-failure panel with its retry.
        fragment.showLoadFailed();
    }

    @Override
    public final void onSuccess(ResponseInfo<String> responseInfo) {
        KW_CommentList comments = JsonParser.fromJson(responseInfo.result, KW_CommentList.class);
        if (TextUtils.equals("0", comments.error_code)) {
            fragment.hideNotData();
            if (fragment.page == 1)
                fragment.comments.clear();
            if (comments.result != null)
                fragment.comments.addAll(comments.result);
            fragment.adapter.notifyDataSetChanged();
            KW_CommentListFragment.stopRefreshing(fragment);
            // A page with fewer than 20 items is taken as the last, so load-more is turned off.
            // The no-more-data toast appears only past page 1. A null result leaves load-more
            // unchanged.
            if (comments.result != null && comments.result.size() < 20) {
                fragment.listView.setLoadMoreEnabled(false);
                if (fragment.page != 1)
                    ToastUtils.showToast(fragment.context, "没有更多数据");
            }
        } else {
            fragment.showNotData();
        }
        fragment.hideLoading();
    }
}
