/*
 * Runs the registration form. register trims the user name and both password fields and checks
 * them in a fixed order; only when every check passes does it show a loading dialog and post the
 * name and the password's MD5 digest to registerUrl. Each failed check shows one toast and sends
 * nothing, and the server reply goes to UserRegisterCallback.
 */
package com.brivolio.android.kuaiwensdk.fragment.my;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.baidu.mtjstatsdk.StatSDKService;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.brivolio.android.kuaiwensdk.ApiUrls;
import com.brivolio.android.kuaiwensdk.base.KW_BaseFragment;
import com.brivolio.android.kuaiwensdk.bean.common.KW_Common;
import com.brivolio.android.kuaiwensdk.share.RequestHeaders;
import com.brivolio.android.kuaiwensdk.utils.CommonUtils;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;

/**
 * Fragment:注册
 */
public class KW_UserRegisterFragment extends KW_BaseFragment {

	private EditText accountEdit;
	private EditText passwordEdit;
	private EditText confirmEdit;
	private View registerLayout;

	KW_Common common;

	/**
	 * 提交注册信息
	 */
	private void register() {

		String account = accountEdit.getText().toString().trim();
		String password = passwordEdit.getText().toString().trim();
		String confirm = confirmEdit.getText().toString().trim();

		// Checks run empty first, then mismatch, then length, so only the first failing rule is
		// reported.
		if (account.equals("") || password.equals("") || confirm.equals("")) {

			showFailToast("请签写完全部信息");

		} else if (!password.equals(confirm)) {

			// Reached only when all three fields are filled; the comparison uses trimmed text, so
			// "abc123 " matches "abc123".
			showFailToast("请输入相同密码");

		} else if (password.length() < 6 || password.length() > 20) {

			// Length is counted after trimming: "abc12" (5 characters) and any 21-character
			// password are refused, while 6 to 20 characters pass.
			showFailToast("用户密码为6-20位");

		} else {

			// The dialog is shown before its text is set and before the request goes out, so it
			// covers the whole network round trip.
			showLoadingDialog();
			loadingText.setText("正在注册...");
			RequestParams params = new RequestHeaders(context).getParams();
			params.addBodyParameter("user_name", account);
			// Only the MD5 digest of the password is sent, never the plain text.
			params.addBodyParameter("password", CommonUtils.md5(password));
			httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.registerUrl, params, new UserRegisterCallback(this));
		}
	}

	@Override
	protected final View createContentView(LayoutInflater inflater, ViewGroup container) {

		View view = inflater.inflate(ResourceUtils.getLayoutId(context, "kw_user_register"), container, false);
		accountEdit = (EditText) view.findViewById(ResourceUtils.getViewId(context, "KW_user_account"));
		passwordEdit = (EditText) view.findViewById(ResourceUtils.getViewId(context, "kw_user_pwd1"));
		confirmEdit = (EditText) view.findViewById(ResourceUtils.getViewId(context, "kw_user_pwd2"));
		registerLayout = view.findViewById(ResourceUtils.getViewId(context, "rl_register"));
		// All three fields use IME_FLAG_NO_EXTRACT_UI, keeping the form visible instead of a
		// full-screen keyboard editor in landscape.
		accountEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		passwordEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		confirmEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		return view;
	}

	@Override
	protected final void initView() {

		titleText.setText("注册");
		registerLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		super.onClick(v);
		// Only the register button is handled here; other clicks are left to the base fragment.
		if (v == registerLayout) {
			register();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// onPageEnd pairs with onPageStart in onResume under the page name "注册".
		StatSDKService.onPageEnd(getActivity(), "注册", "YOUR_STAT_APP_ID");
	}

	@Override
	public void onResume() {
		super.onResume();
		StatSDKService.onPageStart(getActivity(), "注册", "YOUR_STAT_APP_ID");
	}
}
