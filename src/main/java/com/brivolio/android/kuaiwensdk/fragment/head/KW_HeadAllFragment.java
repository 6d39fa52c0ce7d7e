/*
 * Home screen: a list header holding the search entry and a horizontal image strip, above a paged
 * question list. initView binds the adapters to the questions and images lists, then fires
 * loadImages and loadQuestions. HeadImageCallback and QuestionListCallback receive the responses.
 * Swipe-to-refresh resets page to 1 and reloads both requests, while the list's load-more advances
 * page and fetches questions only. The avatar, the search bar and the ask text lead to login or
 * the user centre, to search, or to the ask screen.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mtjstatsdk.StatSDKService;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivolio.android.kuaiwensdk.ApiUrls;
import com.brivolio.android.kuaiwensdk.KW_MainActivity;
import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.adapter2.ImageAdapter;
import com.brivolio.android.kuaiwensdk.adapter2.QuestionAdapter;
import com.brivolio.android.kuaiwensdk.base.KW_BaseFragment;
import com.brivolio.android.kuaiwensdk.bean.common.KW_ImageInfo;
import com.brivolio.android.kuaiwensdk.bean.common.KW_Question;
import com.brivolio.android.kuaiwensdk.fragment.my.KW_UserFragment;
import com.brivolio.android.kuaiwensdk.fragment.my.KW_UserLoginFragment;
import com.brivolio.android.kuaiwensdk.share.RequestHeaders;
import com.brivolio.android.kuaiwensdk.utils.DisplayOptionsFactory;
import com.brivolio.android.kuaiwensdk.utils.RefreshUtils;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.brivolio.android.kuaiwensdk.utils.SdkPrefs;
import com.brivolio.android.kuaiwensdk.view.xlistview.XListView;
import com.brivolio.android.kuaiwensdk.view.xlistview.XListViewListener;

import java.util.ArrayList;

/**
 * 首页: 游戏图片条, 搜索入口和问题列表
 */
public class KW_HeadAllFragment extends KW_BaseFragment implements XListViewListener, SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Fields that are not private stay reachable from the package classes that receive this
	 * fragment; for example, HeadImageCallback changes images, imageAdapter and imageStrip.
	 */
	XListView listView;
	QuestionAdapter adapter;
	SwipeRefreshLayout swipeRefreshLayout;
	private LinearLayout searchLayout;
	private ImageView userImage;
	private TextView askText;
	RecyclerView imageStrip;
	ImageAdapter imageAdapter;

	/** 页码从1开始, 每页20条 **/
	int page = 1;
	ArrayList<KW_Question> questions = new ArrayList<KW_Question>();
	ArrayList<KW_ImageInfo> images = new ArrayList<KW_ImageInfo>();

	/** 首页图片条的应答 **/
	static final class ImageList {
		public String error_code;
		public ArrayList<KW_ImageInfo> result;
	}

	@Override
	protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
		hasNetLayout = true;
		View view = inflater.inflate(ResourceUtils.getLayoutId(context, "kw_head_all_question_fragment"), container, false);
		listView = (XListView) view.findViewById(ResourceUtils.getViewId(context, "kw_head_all_question_fragment_lv"));
		swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(ResourceUtils.getViewId(context, "swipe_container"));
		RefreshUtils.setupSwipeRefresh(swipeRefreshLayout);

		// Inflated with a null parent because the view is attached as a list header by
		// addHeaderView, not by the inflater.
		View headView = inflater.inflate(ResourceUtils.getLayoutId(context, "kw_head_lv_head"), null);
		searchLayout = (LinearLayout) headView.findViewById(ResourceUtils.getViewId(context, "kw_head_search_ll"));
		searchLayout.setOnClickListener(this);
		// 图片条的RecyclerView在代码里创建, 横向排列
		imageStrip = new RecyclerView(context);
		imageStrip.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		// Stays hidden until HeadImageCallback receives at least one image.
		imageStrip.setVisibility(View.GONE);
		((LinearLayout) headView.findViewById(ResourceUtils.getViewId(context, "kw_head_head_rl"))).addView(imageStrip);
		listView.addHeaderView(headView);

		userImage = (ImageView) view.findViewById(ResourceUtils.getViewId(context, "kw_head_user"));
		userImage.setOnClickListener(this);
		mainActivity.avatarImage = userImage;
		askText = (TextView) view.findViewById(ResourceUtils.getViewId(context, "head_ask"));
		askText.setOnClickListener(this);
		return view;
	}

	@Override
	protected final void initView() {
		noDataText.setText("还没有人提问");
		// 空白页放在列表头部(搜索栏和图片条)之下, 不盖住它们
		((ViewGroup) notDataLayout.getParent()).removeView(notDataLayout);
		((ViewGroup) searchLayout.getParent()).addView(notDataLayout);
		// Shows the stored "userphoto" URL, or "" when none is stored, in the avatar with rounded
		// display options.
		ImageLoader.getInstance().displayImage(SdkPrefs.getString(context, "userphoto", ""), userImage,
				DisplayOptionsFactory.roundedDisplayOptions(context, 100));

		imageAdapter = new ImageAdapter(context, images);
		imageStrip.setAdapter(imageAdapter);
		adapter = new QuestionAdapter(context, questions, ResourceUtils.getLayoutId(context, "kw_head_lv_item"));
		listView.setAdapter(adapter);
		// Refreshing is done by swipeRefreshLayout, so the list's own pull refresh is off, and
		// load-more starts disabled.
		listView.disablePullRefresh();
		listView.setLoadMoreEnabled(false);
		listView.setXListViewListener(this);
		swipeRefreshLayout.setOnRefreshListener(this);
		// Both requests are sent at once, and their responses may arrive in either order.
		loadImages();
		loadQuestions();
	}

	/** 首页问题列表, 当前页 **/
	final void loadQuestions() {
		RequestParams params = new RequestHeaders(context).getParams();
		params.addBodyParameter("user_id", SdkPrefs.getString(context, "user_id", KuaiwenConfig.guestUserId));
		// page is sent as text, for example "1" after a refresh or "3" after two load-mores.
		params.addBodyParameter("page", page + "");
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.questionListUrl, params, new QuestionListCallback(this));
	}

	/** 游戏的图片条 **/
	final void loadImages() {
		RequestParams params = new RequestHeaders(context).getParams();
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.headImageUrl, params, new HeadImageCallback(this));
	}

	/** 下拉刷新: 从第一页重新加载 **/
	@Override
	public void onRefresh() {
		// Reset before loadQuestions so the request asks for "1". hideNotData clears the
		// empty-page view while the reload runs.
		page = 1;
		hideNotData();
		loadImages();
		loadQuestions();
	}

	@Override
	public void onLoadMore() {
		// Incremented before the request, for example from 1 to 2 to fetch the second page of 20.
		page++;
		loadQuestions();
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		if (view == searchLayout) {
			mainActivity.navigateTo(new KW_HeadSearchFragment(), 1);
		} else if (view == userImage) {
			// 游客先登录, 登录的用户进个人中心
			if (mainActivity.isGuest())
				mainActivity.showFragment(new KW_UserLoginFragment(), "login", 1);
			else
				mainActivity.showFragmentWithPath(new KW_UserFragment(), "user", 1);
		} else if (view == askText) {
			// The ask screen opens only when checkLoginAndTalk returns false. clearCaches runs
			// before replaceFragment.
			if (!mainActivity.checkLoginAndTalk()) {
				KW_MainActivity.clearCaches();
				mainActivity.replaceFragment(new KW_HeadAskFragment(), KuaiwenConfig.askPath, 2);
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with onResume: each pause ends the "首页" page that onResume started with
		// StatSDKService.
		StatSDKService.onPageEnd(getActivity(), "首页", "YOUR_BAIDU_STAT_APP_KEY");
	}

	@Override
	public void onResume() {
		super.onResume();
		StatSDKService.onPageStart(getActivity(), "首页", "YOUR_BAIDU_STAT_APP_KEY");
	}
}
