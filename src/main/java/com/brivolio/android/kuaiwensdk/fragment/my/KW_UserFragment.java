/*
 * Builds the profile home page: a header with face, nickname and brief text, counters for
 * questions, answers and contribution, and rows that open sub-pages. createContentView inflates
 * the layout and registers this fragment as the click listener on the header and on all six rows.
 * initView adds the message icon to the title bar, shows the unread dot when the main activity
 * reports unread items, and requests the user info. The reply goes to UserInfoCallback, which is
 * given this fragment, and refreshUserInfo lets other code send that request again. Every click
 * lands in onClick, which opens a new sub-fragment.
 */
package com.brivolio.android.kuaiwensdk.fragment.my;

import android.os.Bundle;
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
import com.brivolio.android.kuaiwensdk.fragment.message.KW_MessageMain;
import com.brivolio.android.kuaiwensdk.share.RequestHeaders;
import com.brivolio.android.kuaiwensdk.utils.ActionDebouncer;
import com.brivolio.android.kuaiwensdk.utils.CommonUtils;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.brivolio.android.kuaiwensdk.utils.SdkPrefs;

/**
 * Fragment:主页个人中心
 */
public class KW_UserFragment extends KW_BaseFragment{
	
	public int tabIndex = 0;
	private LinearLayout userLayout;
	private RelativeLayout questionLayout;
	private RelativeLayout answeredLayout;
	private RelativeLayout attentionLayout;
	private RelativeLayout collectionLayout;
	private RelativeLayout contributeLayout;
	private RelativeLayout settingLayout;
	private TextView redDotText;
	
	/**
	 * These views are package-visible, so UserInfoCallback, which is in this package and receives
	 * the fragment, can reach them.
	 */
	ImageView faceImage;
	TextView nicknameText;
	TextView briefText;
	
	TextView questionNumberText;
	TextView answeredNumberText;
	TextView contributeNumberText;
	
	/**
	 * 加载用户信息
	 */
	private void loadUserInfo(){
		
		// Same check value as the other profile requests: the MD5 of the stored user id, or the
		// guest id, between fixed prefix and suffix strings.
		String xcode = CommonUtils.md5("YOUR_XCODE_PREFIX"+SdkPrefs.getString(context, "user_id", KuaiwenConfig.guestUserId)+"YOUR_XCODE_SUFFIX");
		RequestParams params = new RequestHeaders(context).getParams();
		params.addBodyParameter("user_id", SdkPrefs.getString(context, "user_id", KuaiwenConfig.guestUserId));
		params.addBodyParameter("xcode", xcode);
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.userInfoUrl, params, new UserInfoCallback(this));
	}

	@Override
	protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
		
		// attachToRoot is false, so the container only supplies layout parameters. The returned
		// view is attached by the fragment machinery.
		View view = inflater.inflate(ResourceUtils.getLayoutId(context, "kw_user"), container, false);
		userLayout = (LinearLayout) view.findViewById(ResourceUtils.getViewId(context, "ll_user"));
		redDotText = (TextView) view.findViewById(ResourceUtils.getViewId(context, "message_red_dot"));
		userLayout.setOnClickListener(this);
		
		faceImage = (ImageView) view.findViewById(ResourceUtils.getViewId(context, "iv_my_face"));
		
		nicknameText = (TextView) view.findViewById(ResourceUtils.getViewId(context, "my_nickname"));
		briefText = (TextView) view.findViewById(ResourceUtils.getViewId(context, "my_brief"));
		
		questionNumberText = (TextView) view.findViewById(ResourceUtils.getViewId(context, "user_question_number"));
		answeredNumberText = (TextView) view.findViewById(ResourceUtils.getViewId(context, "user_answered_number"));
		contributeNumberText = (TextView) view.findViewById(ResourceUtils.getViewId(context, "user_contribute_number"));
		
		questionLayout = (RelativeLayout) view.findViewById(ResourceUtils.getViewId(context, "rl_my_question"));
		answeredLayout = (RelativeLayout) view.findViewById(ResourceUtils.getViewId(context, "rl_my_answered"));
		attentionLayout = (RelativeLayout) view.findViewById(ResourceUtils.getViewId(context, "rl_my_attention"));
		collectionLayout = (RelativeLayout) view.findViewById(ResourceUtils.getViewId(context, "rl_my_collection"));
		contributeLayout = (RelativeLayout) view.findViewById(ResourceUtils.getViewId(context, "rl_my_contribute"));
		settingLayout = (RelativeLayout) view.findViewById(ResourceUtils.getViewId(context, "rl_my_setting"));
		
		questionLayout.setOnClickListener(this);
		answeredLayout.setOnClickListener(this);
		attentionLayout.setOnClickListener(this);
		collectionLayout.setOnClickListener(this);
		contributeLayout.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		
		return view;
	}
	
	@Override
	protected final void initView() {
		
		rightImage.setVisibility(View.VISIBLE);//显示消息按钮
		rightImage.setImageResource(ResourceUtils.getDrawableId(context, "kw_message"));
		rightImage.setOnClickListener(this);
		
		titleText.setText("个人中心");
		
		// If either unread count is above zero, the dot is shown. With both counts at zero, this
		// code leaves the dot as the layout set it.
		if(mainActivity.unreadAdmireCount > 0 || mainActivity.unreadNoticeCount > 0){
			
			redDotText.setVisibility(View.VISIBLE);
		}
		loadUserInfo();
	}
	
	
	/**
	 * 刷新用户信息
	 */
	public final void refreshUserInfo(){
		
		loadUserInfo();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
	}

	@Override
	public void onClick(View v) {
		
		// The base class sees the click first. The routing below still runs afterwards for every
		// view.
		super.onClick(v);
		try {
			
			// A click that the debouncer reports as a fast repeat is ignored, and no sub-page
			// opens for it.
			if(!ActionDebouncer.isFastAction()){
				
				// The header and the settings row lead to the same page: both open
				// KW_UserSettingFragment through showFragmentWithPath with the settings path.
				if(v==userLayout){

					KW_UserSettingFragment fragment = new KW_UserSettingFragment();
					mainActivity.showFragmentWithPath(fragment, KuaiwenConfig.userSettingPath, 1);

				}else if(v==rightImage){

					// The dot is hidden as soon as the message page opens. In this code it is made
					// visible again only when initView runs with an unread count above zero.
					redDotText.setVisibility(View.GONE);
					KW_MessageMain fragment = new KW_MessageMain();
					mainActivity.showFragmentWithPath(fragment, KuaiwenConfig.messagePath, 1);
					
				}else if(v==questionLayout){
					// The remaining rows use showFragment without a path, and each click builds a
					// fresh fragment.
					KW_UserQuestionFragment fragment = new KW_UserQuestionFragment();
					mainActivity.showFragment(fragment, 1);
				}else if(v==answeredLayout){
					KW_UserAnswersFragment fragment = new KW_UserAnswersFragment();
					mainActivity.showFragment(fragment, 1);
				}else if(v==attentionLayout){
					KW_UserAttentionFragment fragment = new KW_UserAttentionFragment();
					mainActivity.showFragment(fragment, 1);
				}else if(v==collectionLayout){
					KW_UserCollectionsFragment fragment = new KW_UserCollectionsFragment();
					mainActivity.showFragment(fragment, 1);
				}else if(v==contributeLayout){
					KW_UserContributeFragment fragment = new KW_UserContributeFragment();
					mainActivity.showFragment(fragment, 1);
				}else if(v==settingLayout){
					KW_UserSettingFragment fragment = new KW_UserSettingFragment();
					mainActivity.showFragmentWithPath(fragment, KuaiwenConfig.userSettingPath, 1);
				}
				
			}
		} catch (Exception e) {
			// An exception from building or showing a page is printed and swallowed, so the click
			// just does nothing further.
			e.printStackTrace();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// onPageEnd here and onPageStart in onResume use the same page name, which lets the stats
		// SDK pair the two calls.
		StatSDKService.onPageEnd(getActivity(), "个人中心", "YOUR_STAT_APP_ID");
	}

	@Override
	public void onResume() {
		super.onResume();
		StatSDKService.onPageStart(getActivity(), "个人中心", "YOUR_STAT_APP_ID");
	}
}
