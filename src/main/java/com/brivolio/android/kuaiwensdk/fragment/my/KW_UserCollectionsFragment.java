/*
 * Shows the user's collected questions as a paged list fetched from the server. initView requests
 * page 1. It then binds a MyQuestionAdapter over the questions list to the XListView, using the
 * collection-item layout and a "0" argument. Each later request comes from the list's load-more or
 * refresh callback, which first advances the page field. Every reply is handled by
 * UserCollectionsCallback, which receives this fragment and the page that was asked for.
 */
package com.brivolio.android.kuaiwensdk.fragment.my;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mtjstatsdk.StatSDKService;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brivolio.android.kuaiwensdk.ApiUrls;
import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.base.KW_BaseFragment;
import com.brivolio.android.kuaiwensdk.bean.common.KW_Question;
import com.brivolio.android.kuaiwensdk.question.list.MyQuestionAdapter;
import com.brivolio.android.kuaiwensdk.share.RequestHeaders;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.brivolio.android.kuaiwensdk.utils.SdkPrefs;
import com.brivolio.android.kuaiwensdk.view.xlistview.XListView;
import com.brivolio.android.kuaiwensdk.view.xlistview.XListViewListener;

import java.util.ArrayList;

/**
 * Fragment:个人中心-我的收藏
 */
public class KW_UserCollectionsFragment extends KW_BaseFragment implements XListViewListener{

	// 当前页码
	private int page = 1;
	
	// 列表
	XListView listView;
	MyQuestionAdapter adapter;
	/**
	 * This same list object is handed to the adapter in initView.
	 */
	ArrayList<KW_Question> questions = new ArrayList<KW_Question>();
		
	/**
	 * 加载某页内容
	 */
	private void loadPage(int page){
		
		RequestParams params = new RequestHeaders(context).getParams();
		params.addBodyParameter("user_id", SdkPrefs.getString(context, "user_id", KuaiwenConfig.guestUserId));
		params.addBodyParameter("page", page+"");
		// The page number is given to the callback as well as to the request, so each reply
		// carries the page that asked for it.
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.collectionUrl, params, new UserCollectionsCallback(this,page));
	}
	
	@Override
	protected final View createContentView(LayoutInflater inflater,ViewGroup container) {
		
		hasNetLayout = true;
		View view = View.inflate(context, ResourceUtils.getLayoutId(context, "kw_user_question_collection_attention"), null);
		view.findViewById(ResourceUtils.getViewId(context, "title_bar")).setVisibility(View.VISIBLE);
		listView = (XListView) view.findViewById(ResourceUtils.getViewId(context, "kw_message_fragment_lv"));
        return view;
	}

	@Override
	protected final void initView() {
		
		titleText.setText("我的收藏");
		noDataImage.setBackgroundResource(ResourceUtils.getDrawableId(context, "kw_no_content"));
		noDataText.setText("暂无数据");
		
		loadPage(page);
		
		adapter = new MyQuestionAdapter(context, questions, ResourceUtils.getLayoutId(context, "kw_user_collection_item"), "0" );
		listView.setAdapter(adapter);
		listView.initXListView();
		// Pull-to-refresh is switched off, so further pages come in through load-more.
		listView.disablePullRefresh();
		listView.setXListViewListener(this);
	}
	
	@Override
	public void onRefresh() {
		
		page++;
		loadPage(page);
	}

	@Override
	public final void onLoadMore() {
		
		// The page is advanced before the request. After the first load it is 1, so the first
		// load-more asks for page 2, the next for page 3.
		page++;
		loadPage(page);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatSDKService.onPageEnd(getActivity(), "我的收藏", "YOUR_STAT_APP_ID");
	}

	@Override
	public void onResume() {
		super.onResume();
		StatSDKService.onPageStart(getActivity(), "我的收藏", "YOUR_STAT_APP_ID");
	}
}
