/*
 * Handles a swipe-to-refresh on a KW_AdmireFragment by calling resetPage first and then loadData,
 * so the reload starts from the reset page.
 */
package com.brivolio.android.kuaiwensdk.fragment.message;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 下拉刷新监听器
 */
final class AdmireRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	final KW_AdmireFragment fragment;

	AdmireRefreshListener(KW_AdmireFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRefresh() {
		KW_AdmireFragment.resetPage(fragment);
		fragment.loadData();
	}
}
