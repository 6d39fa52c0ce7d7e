/*
 * Lets the user edit the profile brief. The stored brief is shown, cut to 25 characters, and
 * submitBrief checks the new text and posts it. A text that is empty after trimming only raises a
 * toast; otherwise the user_id, a signed xcode and the brief go to ApiUrls.changeBriefUrl, and
 * UserChangeBriefCallback handles the reply. The submit button, text watcher and editor-action
 * listener are separate classes that each receive this fragment, and markDataChanged is a static
 * helper that sets dataChanged.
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
import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.base.KW_BaseFragment;
import com.brivolio.android.kuaiwensdk.share.RequestHeaders;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.brivolio.android.kuaiwensdk.utils.SdkPrefs;
import com.brivolio.android.kuaiwensdk.utils.SignUtils;
import com.brivolio.android.kuaiwensdk.utils.ToastUtils;

/**
 * 修改简介
 */
public class KW_UserChangeBriefFragment extends KW_BaseFragment {

	private View rootView;
	EditText briefEdit;
	private String briefText;
	/**
	 * Starts false; the only code shown that sets it is markDataChanged, which sets it to true.
	 */
	boolean dataChanged;

	/** 校验简介并提交到服务器 */
	static void submitBrief(KW_UserChangeBriefFragment fragment) {
		// Surrounding spaces are trimmed first, so "   " counts as empty and sends no request.
		String brief = fragment.briefEdit.getText().toString().trim();
		if (brief.equals("")) {
			ToastUtils.showToast(fragment.context, "简介不能空哦!");
		} else {
			// xcode signs the user_id placed between a fixed prefix and suffix. Here a missing
			// user_id becomes "-2", while the body's user_id below falls back to
			// KuaiwenConfig.guestUserId.
			String xcode = SignUtils.sign("YOUR_XCODE_PREFIX"
					+ SdkPrefs.getString(fragment.context, "user_id", "-2") + "YOUR_XCODE_SUFFIX");
			RequestParams params = new RequestHeaders(fragment.context).getParams();
			params.addBodyParameter("user_id", SdkPrefs.getString(fragment.context, "user_id", KuaiwenConfig.guestUserId));
			params.addBodyParameter("xcode", xcode);
			params.addBodyParameter("brief", brief);
			fragment.httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.changeBriefUrl, params, new UserChangeBriefCallback(fragment));
		}
	}

	static void markDataChanged(KW_UserChangeBriefFragment fragment) {
		fragment.dataChanged = true;
	}

	@Override
	protected final View createContentView(LayoutInflater inflater,
			ViewGroup container) {
		rootView = View.inflate(context, ResourceUtils.getLayoutId(context,
				"kw_user_change_brief"), null);
		briefEdit = (EditText) rootView.findViewById(ResourceUtils.getViewId(
				context, "et_my_change_brief"));
		// IME_FLAG_NO_EXTRACT_UI stops the keyboard from opening its full-screen extract editor,
		// for example in landscape.
		briefEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		// Reads the saved brief, using an empty default.
		briefText = SdkPrefs.getString(context, "brief", "");
		return rootView;
	}

	@Override
	protected final void initView() {
		titleText.setText("编辑简介");
		rightText.setText("提交");
		rightText.setOnClickListener(new BriefChangeClickListener(this));
		// The length is counted in Java chars. For example, a stored brief of 30 chars shows only
		// its first 25, and a shorter one is shown unchanged.
		if (briefText.length() > 25) {
			briefText = briefText.substring(0, 25);
		}
		// The text is set before the watcher is added, so filling in the initial text does not
		// trigger BriefTextWatcher.
		briefEdit.setText(briefText);
		briefEdit.addTextChangedListener(new BriefTextWatcher(this));
		briefEdit.setOnEditorActionListener(new BriefEditorActionListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// The page name matches the one in onPause, so the start and end reports pair up.
		StatSDKService.onPageStart(getActivity(), "设置-编辑简介","YOUR_BAIDU_STAT_APP_KEY");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatSDKService.onPageEnd(getActivity(), "设置-编辑简介", "YOUR_BAIDU_STAT_APP_KEY");
	}
}
