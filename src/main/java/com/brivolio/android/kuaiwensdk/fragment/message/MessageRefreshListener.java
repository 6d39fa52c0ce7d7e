/*
 * Handles a swipe-to-refresh on a KW_MessageFragment by calling resetPage before loadData, so the
 * reload requests the reset page.
 */
package com.brivolio.android.kuaiwensdk.fragment.message;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 下拉刷新监听器
 */
final class MessageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final KW_MessageFragment fragment;

	MessageRefreshListener(KW_MessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {
		KW_MessageFragment.resetPage(fragment);
		fragment.loadData();
	}
}
