/*
 * Shows a list of messages fetched page by page from the message endpoint, with data_type 0.
 * initView sends the first request, builds a ReviewMessageAdapter over items, and wires
 * swipe-to-refresh and load-more. onLoadMore advances page and sends the next request, whose reply
 * goes to MessageRequestCallback. Requests are signed with an MD5 xcode over a fixed prefix, user
 * id, type and page. Page start and end are reported to the statistics SDK.
 */
package com.brivolio.android.kuaiwensdk.fragment.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mtjstatsdk.StatSDKService;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brivolio.android.kuaiwensdk.ApiUrls;
import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.base.KW_BaseFragment;
import com.brivolio.android.kuaiwensdk.bean.message.KW_Message;
import com.brivolio.android.kuaiwensdk.notice.adapter.ReviewMessageAdapter;
import com.brivolio.android.kuaiwensdk.share.RequestHeaders;
import com.brivolio.android.kuaiwensdk.utils.CommonUtils;
import com.brivolio.android.kuaiwensdk.utils.RefreshUtils;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.brivolio.android.kuaiwensdk.utils.SdkPrefs;
import com.brivolio.android.kuaiwensdk.view.xlistview.XListView;
import com.brivolio.android.kuaiwensdk.view.xlistview.XListViewListener;

import java.util.ArrayList;

public class KW_MessageFragment extends KW_BaseFragment implements XListViewListener {
	XListView listView ;
	View emptyView ;
	SwipeRefreshLayout swipeRefreshLayout;
	ReviewMessageAdapter adapter ;
	ArrayList<KW_Message> items = new ArrayList<KW_Message>() ;
	/**
	 * Sent as data_type and folded into xcode. It is 0 here, while KW_AdmireFragment uses 1
	 * against the same URL.
	 */
	private int messageType = 0 ;
	/**
	 * One-based page number, sent as "paper". onLoadMore increments it and resetPage sets it back
	 * to 1.
	 */
	int page = 1;
	
	private View rootView ;

	/**
	 * Sets page back to 1 so the next loadData asks for the first page. It neither clears items
	 * nor sends a request.
	 */
	static void resetPage(KW_MessageFragment fragment) {
		fragment.page = 1;
	}

	@Override
	protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
		rootView = inflater.inflate(ResourceUtils.getLayoutId(context, "kw_message"),
                container, false);
		swipeRefreshLayout = (SwipeRefreshLayout)rootView.findViewById(ResourceUtils.getViewId(context, "swipe_container"));
		RefreshUtils.setupSwipeRefresh(swipeRefreshLayout) ;
		listView = (XListView)rootView.findViewById(ResourceUtils.getViewId(context, "kw_message_fragment_lv"));
		return rootView;
	}

	@Override
	protected final void initView() {
		
		// The first request is sent before the adapter and listeners are set up.
		loadData();
		adapter = new ReviewMessageAdapter(context, items,ResourceUtils.getLayoutId(context, "kw_message_fragment_lv_item"));
		listView.setAdapter(adapter);
		listView.setLoadMoreEnabled(false);
		listView.initXListView();
		listView.setXListViewListener(this);
		swipeRefreshLayout.setOnRefreshListener(new MessageRefreshListener(this));
		
		// Empty-state view, inflated with no parent; its image block is pushed down by a top
		// margin.
		emptyView = View.inflate(context, ResourceUtils.getLayoutId(context, "kw_common_not_data"), null);
		emptyView.setVisibility(View.VISIBLE);
		ImageView img = (ImageView)emptyView.findViewById(ResourceUtils.getViewId(context, "kw_no_data_img"));
		TextView msg = (TextView)emptyView.findViewById(ResourceUtils.getViewId(context, "kw_no_data_text"));
		LinearLayout layout = (LinearLayout)emptyView.findViewById(ResourceUtils.getViewId(context, "kw_no_data_img_ll"));
		// The cast requires the block's parent in that layout to be a RelativeLayout; otherwise it
		// throws ClassCastException.
		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
		// For a 1280-pixel screen, 0.85 × 1280 × 0.2 = 217.6, truncated to 217 pixels.
		linearParams.setMargins(0,(int)(0.85 * KuaiwenConfig.screenHeight * 0.2),0, 0);
		layout.setLayoutParams(linearParams);
		img.setBackgroundResource(ResourceUtils.getDrawableId(context, "kw_no_messag"));
		msg.setText("还没有任何消息");
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public final void onLoadMore() {
		// page is advanced before the request is built, so the new value is both sent and signed.
		page++;
		loadData() ;
	}
	
	public final void loadData() {
		RequestParams params = new RequestHeaders(this.context).getParams();
		
		// The parts are joined with no separators. For user id "7", type 0 and page 2, the hashed
		// string is the prefix followed by "702".
		StringBuilder sb = new StringBuilder() ;
		sb.append("YOUR_XCODE_SALT");
		sb.append(SdkPrefs.getString(context, "user_id", KuaiwenConfig.guestUserId));
		sb.append(messageType);
		sb.append(page) ;
		String xCode = CommonUtils.md5(sb.toString());
		
		params.addBodyParameter("user_id", SdkPrefs.getString(context, "user_id", KuaiwenConfig.guestUserId));
		// The page number travels under the key "paper".
		params.addBodyParameter("paper", String.valueOf(page));
		params.addBodyParameter("data_type", String.valueOf(messageType));
		params.addBodyParameter("xcode", xCode);
		// POSTs to myMessageUrl; MessageRequestCallback receives this fragment and handles the
		// reply.
		httpUtils
				.send(HttpRequest.HttpMethod.POST,
						ApiUrls.myMessageUrl,
						params,
						new MessageRequestCallback(this)); 
	}
	@Override
	public void onPause() {
		// Unlike KW_AdmireFragment, super runs before the statistics call in both onPause and
		// onResume.
		super.onPause();
		StatSDKService.onPageEnd(getActivity(), "消息页（通知）",
				"YOUR_MTJ_APP_KEY");
	}

	@Override
	public void onResume() {
		super.onResume();
		StatSDKService.onPageStart(getActivity(), "消息页（通知）",
				"YOUR_MTJ_APP_KEY");
	}
}
