package com.brivolio.android.kuaiwensdk.fragment.head;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * Swipe-to-refresh resets the comment list through resetPage(), then loadComments() fetches it
 * again.
 */
final class CommentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final KW_CommentListFragment fragment;

	CommentRefreshListener(KW_CommentListFragment kw_commentlistfragment) {
		fragment = kw_commentlistfragment;
	}

	@Override
	public final void onRefresh() {
		KW_CommentListFragment.resetPage(fragment);
		fragment.loadComments();
	}
}
