/*
 * Shows the comments on one answer, fetched page by page from the server. initView reads the
 * answer id from the "activity_id" argument and calls loadComments, which POSTs answer_id and page
 * to ApiUrls.commentListUrl and passes the response to CommentListCallback. The page field is the
 * shared paging state: onLoadMore advances it, while refreshComments and the static resetPage put
 * it back to 1. Pull-to-refresh goes through CommentRefreshListener rather than the XListView
 * onRefresh hook. The back button also reloads the answer-detail fragment registered for the same
 * answer if it is still visible.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.baidu.mtjstatsdk.StatSDKService;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brivolio.android.kuaiwensdk.ApiUrls;
import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.adapter2.CommentAdapter;
import com.brivolio.android.kuaiwensdk.base.KW_BaseFragment;
import com.brivolio.android.kuaiwensdk.bean.head.KW_Comment;
import com.brivolio.android.kuaiwensdk.share.RequestHeaders;
import com.brivolio.android.kuaiwensdk.utils.ClickDebouncer;
import com.brivolio.android.kuaiwensdk.utils.RefreshUtils;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.brivolio.android.kuaiwensdk.view.xlistview.XListView;
import com.brivolio.android.kuaiwensdk.view.xlistview.XListViewListener;

import java.util.ArrayList;

/**
 * 评论列表Fragment
 */
public class KW_CommentListFragment extends KW_BaseFragment implements XListViewListener {

	//View相关
	private View rootView;
	/**
	 * Package-private, so the static helpers below and other classes in this package can reach
	 * these views and the paging state.
	 */
	XListView listView;
	CommentAdapter adapter;
	SwipeRefreshLayout swipeRefreshLayout;
	private LinearLayout sendCommentLayout;

	/**
	 * One-based page number sent with every request.
	 */
	int page = 1;
	private String answerId;
	/**
	 * The list the adapter is built over in initView.
	 */
	ArrayList<KW_Comment> comments = new ArrayList<KW_Comment>();

	/** 重置页码 **/
	static void resetPage(KW_CommentListFragment fragment) {
		fragment.page = 1;
	}

	/** 结束刷新和加载状态 **/
	static void stopRefreshing(KW_CommentListFragment fragment) {
		// Ends both loading indicators: the swipe spinner for a refresh and the list footer for a
		// load-more.
		fragment.swipeRefreshLayout.setRefreshing(false);
		fragment.listView.stopLoadMore();
	}

	/**
	 * 初始化评论列表网络数据
	 */
	final void loadComments() {
		RequestParams params = new RequestHeaders(context).getParams();
		// Each request carries the answer id and the current page, for example answer_id=answerId
		// and page=2 after one load-more.
		params.addBodyParameter("answer_id", answerId);
		params.addBodyParameter("page", page + "");
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.commentListUrl, params, new CommentListCallback(this));
	}


	@Override
	protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(ResourceUtils.getLayoutId(context, "kw_comment_lv"), container, false);
		listView = (XListView) rootView.findViewById(ResourceUtils.getViewId(context, "kw_message_fragment_lv"));
		sendCommentLayout=(LinearLayout)rootView.findViewById(ResourceUtils.getViewId(context, "kw_send_comment_ll"));

		swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(ResourceUtils.getViewId(context, "swipe_container"));
		RefreshUtils.setupSwipeRefresh(swipeRefreshLayout);

		sendCommentLayout.setOnClickListener(this);
		hasNetLayout = true;
		return rootView;
	}

	@Override
	protected final void initView() {
		titleText.setText("评论");
		noDataImage.setBackgroundResource(ResourceUtils.getDrawableId(context, "kw_no_comment"));
		noDataText.setText("还没有任何评论");
		// The answer id arrives under the argument key "activity_id", but is sent to the server as
		// answer_id.
		answerId = getArguments().getString("activity_id");
		loadComments();
		adapter = new CommentAdapter(context,comments,ResourceUtils.getLayoutId(context, "kw_comment_lv_item"));
		listView.setAdapter(adapter);
		// Turns on the XListView footer so that scrolling to the end calls onLoadMore.
		listView.setLoadMoreEnabled(true);
		listView.setXListViewListener(this);
		listView.initXListView();
		listView.setXListViewListener(this);

		// Pull-to-refresh is handled by this listener, not by onRefresh below.
		swipeRefreshLayout.setOnRefreshListener(new CommentRefreshListener(this));
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request, so page 1 becomes a request for page 2.
		page++;
		loadComments();
	}

	/**刷新评论列表**/
	public final void refreshComments(){
		page = 1;
		loadComments();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// The debounce check runs after super.onClick, so the base class handles every click, even
		// rapid repeats.
		if (ClickDebouncer.isFastClick()) {
			return;
		}
		if (view == sendCommentLayout) {
			KW_HeadAddCommentFragment addCommentFragment = new KW_HeadAddCommentFragment();
			Bundle b = new Bundle();
			b.putString("answer_id", answerId);
			addCommentFragment.setArguments(b);
			// The add-comment screen gets the same answer id under the key "answer_id".
			mainActivity.navigateTo(addCommentFragment, 1);
		} else if (view == backButton) {
			mainActivity.popFragment(this);
			// The detail fragment is looked up by a tag built from the answer id, for example
			// answerDetailPath + "_42" for answer 42.
			KW_HeadAnswerDetailFragment detailFragment = (KW_HeadAnswerDetailFragment) fragmentManager.findFragmentByTag(KuaiwenConfig.answerDetailPath + "_" + answerId);
			if (detailFragment != null && detailFragment.isVisible()) {
				detailFragment.loadDetail();
			}
		}
	}


	@Override
	public void onPause() {
		super.onPause();
		// Page-end and page-start reports to the stats SDK under the same page name are paired
		// through onPause and onResume.
		StatSDKService.onPageEnd(getActivity(), "评论列表", "YOUR_BAIDU_STAT_APP_KEY");
	}

	@Override
	public void onResume() {
		super.onResume();
		StatSDKService.onPageStart(getActivity(), "评论列表", "YOUR_BAIDU_STAT_APP_KEY");
	}

}
