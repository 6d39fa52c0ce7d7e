/*
 * Runs the login screen. Account login posts the trimmed user name and an MD5 digest of the
 * password to loginUrl, while the WeChat and Weibo rows start SignIn authorization. authorize
 * stores the platform's type code in loginType before calling SignIn, and onComplete reads it back
 * when it posts the third-party identity to thirdLoginUrl, so those two steps must keep that
 * order. SignIn errors and cancellation become numbered messages for UserLoginHandler, and server
 * replies go to UserLoginCallback or UserLoginAuthCallback.
 */
package com.brivolio.android.kuaiwensdk.fragment.my;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mtjstatsdk.StatSDKService;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brivolio.android.kuaiwensdk.ApiUrls;
import com.brivolio.android.kuaiwensdk.base.KW_BaseFragment;
import com.brivolio.android.kuaiwensdk.bean.my.KW_UserList;
import com.brivolio.android.kuaiwensdk.share.RequestHeaders;
import com.brivolio.android.kuaiwensdk.utils.CommonUtils;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;

import signin.SignIn;

/**
 * Fragment:登录 (账号登录和第三方授权登录)
 */
public class KW_UserLoginFragment extends KW_BaseFragment implements SignIn.Listener {

	private EditText accountEdit;
	private EditText passwordEdit;
	private View loginLayout;
	private TextView registerText;
	private View weixinLayout;
	private View weiboLayout;

	KW_UserList userList;
	final UserLoginHandler handler = new UserLoginHandler(this);
	// 第三方类型: "1" 微信, "2" 微博
	String loginType = "0";

	/**
	 * 账号登录
	 */
	private void login() {

		// Both fields are trimmed, so input made only of spaces counts as empty and surrounding
		// spaces never reach the hash; "  bob " is sent as "bob".
		String account = accountEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		if (account.equals("") || password.equals("")) {

			showFailToast("请输入账号和密码");

		} else {

			RequestParams params = new RequestHeaders(context).getParams();
			params.addBodyParameter("user_name", account);
			// Only the MD5 digest of the trimmed password is sent, never the plain text.
			params.addBodyParameter("password", CommonUtils.md5(password));
			// The reply goes to UserLoginCallback, which is given this fragment.
			httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.loginUrl, params, new UserLoginCallback(this));
		}
	}

	/**
	 * 第三方授权, 结果回到 SignIn.Listener 的方法
	 */
	private void authorize(String type, String platform) {

		// Must be set before SignIn.authorize, because onComplete sends whatever loginType holds
		// at that moment; it stays "0" until a platform row is tapped.
		loginType = type;
		SignIn.authorize(context, platform, this);
	}

	@Override
	public void onComplete(String platform, String openId, String nickname, String photo) {

		RequestParams params = new RequestHeaders(context).getParams();
		// "1" for weixin or "2" for weibo, taken from the last authorize call.
		params.addBodyParameter("type", loginType);
		params.addBodyParameter("open_id", openId);
		params.addBodyParameter("nickname", nickname);
		params.addBodyParameter("photo", photo);
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.thirdLoginUrl, params, new UserLoginAuthCallback(this));
	}

	@Override
	public void onError(String platform, int code) {

		// Message 3 means the platform's client is missing; every other error code becomes message
		// 4, and UserLoginHandler decides what the user sees.
		handler.sendEmptyMessage(code == SignIn.CLIENT_MISSING ? 3 : 4);
	}

	@Override
	public void onCancel(String platform) {

		// Cancellation has its own message, 5, so it can be told apart from both error messages.
		handler.sendEmptyMessage(5);
	}

	@Override
	protected final View createContentView(LayoutInflater inflater, ViewGroup container) {

		View view = inflater.inflate(ResourceUtils.getLayoutId(context, "kw_user_login"), container, false);
		accountEdit = (EditText) view.findViewById(ResourceUtils.getViewId(context, "kw_et_user_account"));
		passwordEdit = (EditText) view.findViewById(ResourceUtils.getViewId(context, "kw_et_user_pwd"));
		loginLayout = view.findViewById(ResourceUtils.getViewId(context, "kw_rl_login"));
		registerText = (TextView) view.findViewById(ResourceUtils.getViewId(context, "kw_new_user"));
		weixinLayout = view.findViewById(ResourceUtils.getViewId(context, "kw_rl_user_weix"));
		weiboLayout = view.findViewById(ResourceUtils.getViewId(context, "kw_rl_user_webo"));
		// IME_FLAG_NO_EXTRACT_UI keeps the keyboard from switching to a full-screen extract
		// editor, so the form stays visible in landscape.
		accountEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		passwordEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		return view;
	}

	@Override
	protected final void initView() {

		titleText.setText("登录");
		loginLayout.setOnClickListener(this);
		registerText.setOnClickListener(this);
		weixinLayout.setOnClickListener(this);
		weiboLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// The base fragment sees the click first; the branches below only match this screen's own
		// views, and any other view does nothing here.
		super.onClick(v);
		if (v == loginLayout) {
			login();
		} else if (v == registerText) {
			// The second argument, 1, is the same one the other screens in this package pass to
			// showFragment.
			mainActivity.showFragment(new KW_UserRegisterFragment(), 1);
		} else if (v == weixinLayout) {
			authorize("1", "weixin");
		} else if (v == weiboLayout) {
			authorize("2", "weibo");
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// onPageEnd here pairs with onPageStart in onResume under the same page name, so time on
		// the login screen is counted between them.
		StatSDKService.onPageEnd(getActivity(), "登录", "YOUR_STAT_APP_ID");
	}

	@Override
	public void onResume() {
		super.onResume();
		StatSDKService.onPageStart(getActivity(), "登录", "YOUR_STAT_APP_ID");
	}
}
