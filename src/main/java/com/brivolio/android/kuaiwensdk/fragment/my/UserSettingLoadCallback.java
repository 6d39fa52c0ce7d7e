/*
 * Fills the settings screen's nickname, brief and photo from a user-info request and keeps a copy
 * in SdkPrefs. The copy written on success is what onFailure reads back later, so a failed request
 * shows the last stored values. A reply whose error code is not "0" returns early and leaves the
 * views and the stored values as they were.
 */
package com.brivolio.android.kuaiwensdk.fragment.my;

import android.text.TextUtils;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivolio.android.kuaiwensdk.bean.my.KW_User;
import com.brivolio.android.kuaiwensdk.bean.my.KW_UserList;
import com.brivolio.android.kuaiwensdk.utils.DisplayOptionsFactory;
import com.brivolio.android.kuaiwensdk.utils.JsonParser;
import com.brivolio.android.kuaiwensdk.utils.SdkPrefs;

final class UserSettingLoadCallback extends RequestCallBack<String> {
	final KW_UserSettingFragment fragment;
	private KW_UserList userList;

	UserSettingLoadCallback(KW_UserSettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onFailure(HttpException error, String msg) {
		this.fragment.dismissProgress();
		this.fragment.nicknameText.setText(SdkPrefs.getString(this.fragment.context,"usernickname", ""));
		this.fragment.briefText.setText(SdkPrefs.getString(this.fragment.context,"brief", ""));
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseInfo) {
		this.userList = JsonParser.fromJson(
				responseInfo.result, KW_UserList.class);
		if (!this.userList.error_code.equals("0"))
			return;
		KW_User resultUser = this.userList.result;
		String brief;
		// Null or empty fields become "", so both the views and the stored preferences hold an
		// empty string rather than null.
		if (TextUtils.isEmpty(resultUser.brief)) {
			brief = "";
		} else {
			brief = resultUser.brief;
		}

		String nickName;
		if (TextUtils.isEmpty(resultUser.nickname)) {
			nickName = "";
		} else {
			nickName = resultUser.nickname;
		}

		fragment.nicknameText.setText(nickName);
		fragment.briefText.setText(brief);

		SdkPrefs.putString(fragment.context, "usernickname", nickName);
		SdkPrefs.putString(fragment.context, "brief", brief);
		// The photo URL is stored even when it is empty, but the image is loaded only when the URL
		// is present, using the rounded display options.
		SdkPrefs.putString(fragment.context, "userphoto",
				resultUser.photo);
		if (!TextUtils.isEmpty(resultUser.photo))
			ImageLoader.getInstance().displayImage(
					resultUser.photo, this.fragment.photoView,
					DisplayOptionsFactory.roundedDisplayOptions(this.fragment.context,
							10));
	}
}
