/*
 * Shows the user's contribution score. createContentView inflates the layout and finds the number
 * view. initView then sets the title and posts the stored user id to the score endpoint.
 * UserContributeCallback receives this fragment and handles the reply.
 */
package com.brivolio.android.kuaiwensdk.fragment.my;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mtjstatsdk.StatSDKService;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brivolio.android.kuaiwensdk.ApiUrls;
import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.base.KW_BaseFragment;
import com.brivolio.android.kuaiwensdk.share.RequestHeaders;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.brivolio.android.kuaiwensdk.utils.SdkPrefs;

/**
 * Fragment:个人中心-贡献值
 */
public class KW_UserContributeFragment extends KW_BaseFragment{
	
	/**
	 * Package-visible, so UserContributeCallback, which is in this package and receives the
	 * fragment, can reach it.
	 */
	TextView contributeNumberText;
	
	/**
	 * 加载数据
	 */
	private void loadUserContribute(){
		
		RequestParams params = new RequestHeaders(context).getParams();
		// Falls back to KuaiwenConfig.guestUserId when no user id has been saved.
		params.addBodyParameter("user_id", SdkPrefs.getString(context, "user_id", KuaiwenConfig.guestUserId));
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.scoreRankUrl, params, new UserContributeCallback(this));
	}
	
	@Override
	protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
		
		hasNetLayout = true;
		View view = View.inflate(context, ResourceUtils.getLayoutId(context, "kw_user_contribute"), null);
		contributeNumberText = (TextView) view.findViewById(ResourceUtils.getViewId(context, "contribute_number"));
		return view;
	}

	@Override
	protected final void initView() {
		
		titleText.setText("贡献值");
		loadUserContribute();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatSDKService.onPageEnd(getActivity(), "贡献值", "YOUR_STAT_APP_ID");
	}

	@Override
	public void onResume() {
		super.onResume();
		StatSDKService.onPageStart(getActivity(), "贡献值", "YOUR_STAT_APP_ID");
	}
}
