package com.brivolio.android.kuaiwensdk.fragment.message;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.brivolio.android.kuaiwensdk.bean.message.KW_MessageList;
import com.brivolio.android.kuaiwensdk.utils.JsonParser;
import com.brivolio.android.kuaiwensdk.utils.SdkPrefs;

/**
 * 异步请求回调
 */
final class AdmireRequestCallback extends RequestCallBack<String> {

	final KW_AdmireFragment fragment;

	AdmireRequestCallback(KW_AdmireFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure(HttpException e, String s) {
		/** 网络异常显示缓存 */
		String cacheData = SdkPrefs.getString(fragment.context, "message_data_cache_" + fragment.messageType, "");

		// With no cache, page 1 shows loading. Later pages keep the items already listed, and the
		// failed page is given back so the next load-more asks for it again. The toast and the
		// stopping of the spinners run in every case.
		if (fragment.page == 1 && TextUtils.isEmpty(cacheData)) {
			fragment.showLoadFailed();
		} else if (fragment.page == 1 && !TextUtils.isEmpty(cacheData)) {
			fragment.items.clear();
			// Only responses with error_code "0" are cached, so the text parses as a
			// KW_MessageList.
			KW_MessageList cacheList = JsonParser.fromJson(cacheData, KW_MessageList.class);
			if (cacheList.result != null)
				fragment.items.addAll(cacheList.result);
			fragment.adapter.notifyDataSetChanged();
			fragment.hideLoading();
		} else if (fragment.page > 1) {
			fragment.page--;
		}
		fragment.showFailToast("联网失败");
		fragment.listView.stopRefresh();
		KW_AdmireFragment.stopRefreshing(fragment);
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		/** 每次请求获取到数据后要移除空数据页面 */
		fragment.listView.removeHeaderView(fragment.emptyView);
		KW_MessageList messages = JsonParser.fromJson(responseInfo.result, KW_MessageList.class);
		/** 请求成功时移除空布局 */
		fragment.listView.removeHeaderView(fragment.emptyView);

		// "0" means data was returned and "102" means no data. Any other code only stops the
		// spinners below.
		if (TextUtils.equals("0", messages.error_code)) {
			if (fragment.page == 1) {
				fragment.items.clear();
				// Only page 1 is cached, and each new page 1 overwrites the previous cache.
				SdkPrefs.putString(fragment.context, "message_data_cache_" + fragment.messageType, responseInfo.result);
			}
			if (messages.result != null)
				fragment.items.addAll(messages.result);
			fragment.adapter.notifyDataSetChanged();
			KW_AdmireFragment.stopRefreshing(fragment);
			fragment.listView.setLoadMoreEnabled(true);

			/** 设置不可加载 */
			if (messages.result != null && messages.result.size() < 20) {
				fragment.listView.stopLoadMore();
				fragment.listView.setLoadMoreEnabled(false);
			}
		} else if (TextUtils.equals("102", messages.error_code)) {
			if (fragment.page == 1) {
				fragment.listView.stopLoadMore();
				// The empty header is added only on page 1. Every success removes it first.
				fragment.listView.addHeaderView(fragment.emptyView);
			}
			fragment.swipeRefreshLayout.setRefreshing(false);
		}
		fragment.swipeRefreshLayout.setRefreshing(false);
		fragment.listView.stopLoadMore();
	}
}
