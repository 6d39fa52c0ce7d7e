package com.brivolio.android.kuaiwensdk.view.xlistview;

/**
 * Called by XListView when the header is released to refresh and when more is to be loaded.
 */
public interface XListViewListener {
	void onRefresh();

	void onLoadMore();
}
