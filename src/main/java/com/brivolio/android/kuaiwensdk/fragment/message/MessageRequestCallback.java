/*
 * Receives the response to a KW_MessageFragment list request, parses it into KW_MessageList and
 * updates the fragment's items, adapter, empty header and spinners. It relies on the fragment's
 * page field to choose between replacing the list and appending to it.
 */
package com.brivolio.android.kuaiwensdk.fragment.message;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.brivolio.android.kuaiwensdk.bean.message.KW_MessageList;
import com.brivolio.android.kuaiwensdk.utils.JsonParser;

/**
 * 异步请求回调
 */
final class MessageRequestCallback extends RequestCallBack<String> {

	final KW_MessageFragment fragment;

	MessageRequestCallback(KW_MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure(HttpException e, String s) {
		// Failure shows a toast and stops both spinners. There is no cache fallback, and the listed
		// items stay unchanged. A failed later page is given back, so the next load-more asks for
		// it again.
		fragment.showFailToast("联网失败");
		if (fragment.page > 1)
			fragment.page--;
		fragment.swipeRefreshLayout.setRefreshing(false);
		fragment.listView.stopLoadMore();
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		KW_MessageList messages = JsonParser.fromJson(responseInfo.result, KW_MessageList.class);
		// The empty-state header is removed before the error code is checked, so it shows only
		// when this response adds it back.
		fragment.listView.removeHeaderView(fragment.emptyView);

		if (TextUtils.equals("0", messages.error_code)) {
			// Page 1 replaces the list and later pages append to it. For example, a refresh that
			// returns 20 items leaves exactly those 20 items.
			if (fragment.page == 1) {
				fragment.items.clear();
			}
			if (messages.result != null)
				fragment.items.addAll(messages.result);
			fragment.adapter.notifyDataSetChanged();
			fragment.swipeRefreshLayout.setRefreshing(false);
			fragment.listView.stopLoadMore();
			fragment.listView.setLoadMoreEnabled(true);

			/** 设置不可加载 */
			if (messages.result != null && messages.result.size() < 20) {
				fragment.listView.stopLoadMore();
				fragment.listView.setLoadMoreEnabled(false);
			}
		} else if (TextUtils.equals("102", messages.error_code)) {
			// Code "102" adds the empty header only on page 1. On a later page the items already
			// listed stay as they are.
			if (fragment.page == 1) {
				fragment.listView.stopLoadMore();
				fragment.listView.addHeaderView(fragment.emptyView);
			}
			fragment.swipeRefreshLayout.setRefreshing(false);
		}
		// These two calls run for every error code, so an unknown code still stops both spinners.
		fragment.swipeRefreshLayout.setRefreshing(false);
		fragment.listView.stopLoadMore();
	}
}
