/*
 * Runs the settings screen for the current user. initView wires five rows and loads the profile
 * from userInfoUrl. The photo row opens the gallery, and onActivityResult turns the chosen image
 * into a file path, previews it and uploads it; the nickname, brief and password rows open their
 * own fragments, and the exit row posts a logout. Replies go to UserSettingLoadCallback,
 * AvatarUploadCallback and LogoutCallback, each given this fragment, and the package-visible views
 * and helpers dismissProgress, showMessage and clearLoginState are open to other classes in the
 * package.
 */
package com.brivolio.android.kuaiwensdk.fragment.my;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mtjstatsdk.StatSDKService;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivolio.android.kuaiwensdk.ApiUrls;
import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.base.KW_BaseFragment;
import com.brivolio.android.kuaiwensdk.share.RequestHeaders;
import com.brivolio.android.kuaiwensdk.utils.CommonUtils;
import com.brivolio.android.kuaiwensdk.utils.DisplayOptionsFactory;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.brivolio.android.kuaiwensdk.utils.SdkPrefs;

import java.io.File;

/**
 * Fragment:个人中心-设置 (头像、昵称、简介、密码、退出登录)
 */
public class KW_UserSettingFragment extends KW_BaseFragment {

	/**
	 * Request code for the gallery pick; onActivityResult ignores results that carry any other
	 * code.
	 */
	private static final int PICK_PHOTO = 1;

	private View photoLayout;
	private View nicknameLayout;
	private View briefLayout;
	private View passwordLayout;
	private View exitLayout;

	/**
	 * Package-visible, unlike the row views above, so other classes in this package can reach
	 * them.
	 */
	ImageView photoView;
	TextView nicknameText;
	TextView briefText;

	/**
	 * 加载用户资料
	 */
	private void loadUserInfo() {

		// xcode is the MD5 of the user id, or the guest id when none is stored, placed between a
		// fixed prefix and suffix; it is sent together with that same id.
		String xcode = CommonUtils.md5("YOUR_XCODE_PREFIX" + SdkPrefs.getString(context, "user_id", KuaiwenConfig.guestUserId) + "YOUR_XCODE_SUFFIX");
		RequestParams params = new RequestHeaders(context).getParams();
		params.addBodyParameter("user_id", SdkPrefs.getString(context, "user_id", KuaiwenConfig.guestUserId));
		params.addBodyParameter("xcode", xcode);
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.userInfoUrl, params, new UserSettingLoadCallback(this));
	}

	/**
	 * Public wrapper over loadUserInfo, so code outside the package can reload the profile.
	 */
	public final void refreshUserInfo() {

		loadUserInfo();
	}

	/**
	 * 上传头像
	 */
	private void uploadAvatar(String path) {

		// The dialog stays up during the upload; dismissProgress wraps the matching
		// dismissLoadingDialog call.
		showLoadingDialog();
		loadingText.setText("正在上传头像...");
		RequestParams params = new RequestHeaders(context).getParams();
		params.addBodyParameter("user_id", SdkPrefs.getString(context, "user_id", KuaiwenConfig.guestUserId));
		// The image goes as a File body part, read from the path resolved in onActivityResult.
		params.addBodyParameter("file", new File(path));
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.uploadAvatarUrl, params, new AvatarUploadCallback(this));
	}

	/**
	 * 退出登录
	 */
	private void logout() {

		// Logout sends only the user id; the stored profile is cleared separately by
		// clearLoginState.
		RequestParams params = new RequestHeaders(context).getParams();
		params.addBodyParameter("user_id", SdkPrefs.getString(context, "user_id", KuaiwenConfig.guestUserId));
		httpUtils.send(HttpRequest.HttpMethod.POST, ApiUrls.logoutUrl, params, new LogoutCallback(this));
	}

	final void dismissProgress() {

		dismissLoadingDialog();
	}

	final void showMessage(String text) {

		showToast(text);
	}

	/**
	 * 退出后清除保存的用户资料, 头像恢复默认
	 */
	final void clearLoginState() {

		// Clears the stored nickname, brief and photo and resets thirdtype to "0"; user_id itself
		// is not touched here.
		SdkPrefs.putString(context, "usernickname", "");
		SdkPrefs.putString(context, "brief", "");
		SdkPrefs.putString(context, "userphoto", "");
		SdkPrefs.putString(context, "thirdtype", "0");
		SdkPrefs.putBoolean(context, "update_head_data", true);
		SdkPrefs.putBoolean(context, "update_message_data", true);
		// The main activity's avatar goes back to the bundled kw_user_photo drawable at once,
		// without waiting for a new profile load.
		mainActivity.avatarImage.setImageResource(ResourceUtils.getDrawableId(context, "kw_user_photo"));
	}

	@Override
	protected final View createContentView(LayoutInflater inflater, ViewGroup container) {

		View view = inflater.inflate(ResourceUtils.getLayoutId(context, "kw_user_setting_info"), container, false);
		photoLayout = view.findViewById(ResourceUtils.getViewId(context, "kw_rl_user_photo"));
		nicknameLayout = view.findViewById(ResourceUtils.getViewId(context, "kw_rl_user_nickname"));
		briefLayout = view.findViewById(ResourceUtils.getViewId(context, "kw_rl_user_brief"));
		passwordLayout = view.findViewById(ResourceUtils.getViewId(context, "kw_rl_modif_password"));
		exitLayout = view.findViewById(ResourceUtils.getViewId(context, "kw_rl_exit"));
		photoView = (ImageView) view.findViewById(ResourceUtils.getViewId(context, "user_iv_my_photo"));
		nicknameText = (TextView) view.findViewById(ResourceUtils.getViewId(context, "kw_rl_user_nickname_content"));
		briefText = (TextView) view.findViewById(ResourceUtils.getViewId(context, "kw_rl_user_brief_content"));
		return view;
	}

	@Override
	protected final void initView() {

		titleText.setText("设置");
		photoLayout.setOnClickListener(this);
		nicknameLayout.setOnClickListener(this);
		briefLayout.setOnClickListener(this);
		passwordLayout.setOnClickListener(this);
		exitLayout.setOnClickListener(this);
		// The profile request is made each time initView runs, after the click listeners are set.
		loadUserInfo();
	}

	@Override
	public void onClick(View v) {

		super.onClick(v);
		if (v == photoLayout) {
			// ACTION_PICK on the external images table lets the user choose a gallery image; the
			// result comes back to onActivityResult with PICK_PHOTO.
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
		} else if (v == nicknameLayout) {
			mainActivity.showFragment(new KW_UserChangeNicknameFragment(), 1);
		} else if (v == briefLayout) {
			mainActivity.showFragment(new KW_UserChangeBriefFragment(), 1);
		} else if (v == passwordLayout) {
			mainActivity.showFragment(new KW_UserChangePasswordFragemnt(), 1);
		} else if (v == exitLayout) {
			logout();
		}
	}

	/**
	 * 相册选图的结果: 媒体库的图片查它的文件路径, 文件 Uri 直接取路径
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled picks and other request codes return here, so nothing is previewed or
		// uploaded.
		if (requestCode != PICK_PHOTO || resultCode != Activity.RESULT_OK) {
			return;
		}
		Uri uri = data.getData();
		// Default path: for a file Uri this is already the file's path, and it is kept when the
		// query below finds nothing.
		String path = uri.getPath();
		// For a media-store Uri the DATA column holds the image's file path; a null cursor, or one
		// with no rows, leaves the Uri's own path in place.
		Cursor cursor = context.getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			// Closed whether or not a row was found.
			cursor.close();
		}
		// The preview shows the local file at once, with a rounded corner value of 10, before the
		// upload starts.
		ImageLoader.getInstance().displayImage("file://" + path, photoView, DisplayOptionsFactory.roundedDisplayOptions(context, 10));
		// The same path goes to uploadAvatar, which shows the loading dialog and posts the file.
		uploadAvatar(path);
	}

	@Override
	public void onPause() {
		super.onPause();
		// onPageEnd pairs with onPageStart in onResume under the page name "设置".
		StatSDKService.onPageEnd(getActivity(), "设置", "YOUR_STAT_APP_ID");
	}

	@Override
	public void onResume() {
		super.onResume();
		StatSDKService.onPageStart(getActivity(), "设置", "YOUR_STAT_APP_ID");
	}
}
