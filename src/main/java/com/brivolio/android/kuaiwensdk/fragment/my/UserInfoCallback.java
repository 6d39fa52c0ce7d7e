/*
 * Loads the signed-in user's profile for KW_UserFragment and stores key fields in SdkPrefs. On
 * success it fills in the nickname, brief and count views, saves the mute status, nickname, brief
 * and photo URL, and loads the avatar into the fragment and the main activity. On failure it
 * closes the loading dialog and shows the nickname and brief cached from the last successful load.
 * An error reply leaves the views unchanged.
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

/**
 * 用户信息的请求响应类
 */
final class UserInfoCallback extends RequestCallBack<String> {

    final KW_UserFragment fragment;

    /**
     * The parsed reply, kept on the callback for the duration of onSuccess.
     */
    private KW_UserList userList;

    UserInfoCallback(KW_UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        // The fallback reads the same "usernickname" and "brief" keys that onSuccess writes. If no
        // load has ever succeeded, both show an empty string.
        fragment.dismissLoadingDialog();
        fragment.nicknameText.setText(SdkPrefs.getString(fragment.context, "usernickname", ""));
        fragment.briefText.setText(SdkPrefs.getString(fragment.context, "brief", ""));
    }

    @Override
    public final void onSuccess(ResponseInfo<String> response) {
        this.userList = JsonParser.fromJson(response.result, KW_UserList.class);
        if (this.userList.error_code.equals("0")) {
            final KW_User kw_user = this.userList.result;
            // A status of exactly "1" sets noTalking to true. Any other value, including null,
            // clears it.
            if ("1".equals(kw_user.status))
                SdkPrefs.putBoolean(fragment.context, "noTalking", true);
            else
                SdkPrefs.putBoolean(fragment.context, "noTalking", false);
            // Null or empty values are turned into "" before they are displayed and cached, so
            // later fallbacks never read a null.
            final String brief = TextUtils.isEmpty(kw_user.brief) ? "" : kw_user.brief;
            final String nickname = TextUtils.isEmpty(kw_user.nickname) ? "" : kw_user.nickname;
            fragment.nicknameText.setText(nickname);
            fragment.briefText.setText(brief);
            fragment.answeredNumberText.setText(kw_user.answer_num);
            fragment.questionNumberText.setText(kw_user.question_num);
            fragment.contributeNumberText.setText(kw_user.score_current);
            SdkPrefs.putString(fragment.context, "usernickname", nickname);
            SdkPrefs.putString(fragment.context, "brief", brief);
            // The photo URL is cached even when it is empty; only the image loads below are
            // skipped in that case.
            SdkPrefs.putString(fragment.context, "userphoto", kw_user.photo);
            if (!TextUtils.isEmpty(kw_user.photo)) {
                // The same URL is loaded into two views, the profile face image and the main
                // activity's avatar, both with rounded options of 100.
                ImageLoader.getInstance().displayImage(kw_user.photo, fragment.faceImage, DisplayOptionsFactory.roundedDisplayOptions(fragment.context, 100));
                ImageLoader.getInstance().displayImage(kw_user.photo, fragment.mainActivity.avatarImage, DisplayOptionsFactory.roundedDisplayOptions(fragment.context, 100));
            }
        }
    }
}
