/*
 * Shows an edit screen for the user's nickname and posts the new value to the server.
 * createContentView inflates the layout, finds the input box and reads the saved nickname from
 * SdkPrefs. initView uses that value: it fills the title bar, cuts the nickname to 12 characters,
 * shows it, and attaches the click, text-change and editor-action listeners, each built with this
 * fragment. Those listeners lead into submitNickname and updateSubmitButtonColor, and the server
 * reply goes to UserChangeNicknameCallback, which also receives this fragment.
 */
package com.brivolio.android.kuaiwensdk.fragment.my;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.baidu.mtjstatsdk.StatSDKService;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brivolio.android.kuaiwensdk.ApiUrls;
import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.base.KW_BaseFragment;
import com.brivolio.android.kuaiwensdk.share.RequestHeaders;
import com.brivolio.android.kuaiwensdk.utils.CommonUtils;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.brivolio.android.kuaiwensdk.utils.SdkPrefs;
import com.brivolio.android.kuaiwensdk.utils.ToastUtils;

/**
 * Fragment:个人中心-编辑昵称
 */
public class KW_UserChangeNicknameFragment extends KW_BaseFragment{
	
	private View rootView;
	/**
	 * Package-visible, so the listener and callback classes of this package, which are given the
	 * fragment, can reach it.
	 */
	EditText nicknameEdit;
	
	private String nickname;
	
	/**
	 * 提交新昵称
	 */
	void submitNickname(){
		
		String newNickname = nicknameEdit.getText().toString().trim();
		// The input is trimmed first, so a value made only of spaces also counts as empty and
		// nothing is sent.
		if(newNickname.equals("")){
			
			ToastUtils.showToast(context, "不能空");
			
		}else {
			
			// The xcode value is the MD5 of the stored user id between fixed prefix and suffix
			// strings. With no saved user id, KuaiwenConfig.guestUserId is used both here and in
			// the user_id field, so the two always match.
			String xcode = CommonUtils.md5("YOUR_XCODE_PREFIX"+SdkPrefs.getString(context, "user_id", KuaiwenConfig.guestUserId)+"YOUR_XCODE_SUFFIX");
			RequestParams params = new RequestHeaders(context).getParams();
			params.addBodyParameter("user_id", SdkPrefs.getString(context, "user_id", KuaiwenConfig.guestUserId));
			params.addBodyParameter("xcode", xcode);
			params.addBodyParameter("nickname", newNickname);
			httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.modifyNicknameUrl, params, new UserChangeNicknameCallback(this));
		}
	}
	
	/**
	 * 提交按钮随输入变色: 昵称为空时灰色
	 */
	final void updateSubmitButtonColor(){
		// Uses the same trimmed-empty test as submitNickname, so the button looks inactive exactly
		// when a submit would be refused.
		if(TextUtils.isEmpty(nicknameEdit.getText().toString().trim())){
			rightText.setTextColor(getResources().getColor(ResourceUtils.getColorId(context, "title_not_commit")));
		}else {
			rightText.setTextColor(getResources().getColor(ResourceUtils.getColorId(context, "title_commit")));
		}
	}
	
	@Override
	protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
		
		rootView = View.inflate(context, ResourceUtils.getLayoutId(context, "kw_user_change_nickname"), null);
		nicknameEdit = (EditText) rootView.findViewById(ResourceUtils.getViewId(context, "et_my_change_nickname"));
		nicknameEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		nickname = SdkPrefs.getString(context, "usernickname", "");
		return rootView;
	}
	
	@Override
	protected final void initView() {
		
		titleText.setText("编辑昵称");
		rightText.setText("提交");
		rightText.setOnClickListener(new UserChangeNicknameClickListener(this));
		
		// Only the saved value shown at start is cut here: a 15-character nickname keeps its first
		// 12. Text typed afterwards is not shortened by this code.
		if(nickname.length()>12){
			nickname = nickname.substring(0, 12);
		}
		nicknameEdit.setText(nickname);
		nicknameEdit.addTextChangedListener(new UserChangeNicknameTextWatcher(this));
		nicknameEdit.setOnEditorActionListener(new UserChangeNicknameEditorListener(this));
	}

	
	@Override
	public void onPause() {
		super.onPause();
		StatSDKService.onPageEnd(getActivity(), "设置-编辑昵称", "YOUR_STAT_APP_ID");
	}

	@Override
	public void onResume() {
		super.onResume();
		StatSDKService.onPageStart(getActivity(), "设置-编辑昵称", "YOUR_STAT_APP_ID");
	}
}
