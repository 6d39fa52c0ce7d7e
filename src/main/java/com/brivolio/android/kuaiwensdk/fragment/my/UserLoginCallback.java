/*
 * Handles the reply to an account-and-password login from KW_UserLoginFragment. The parsed reply
 * is stored on fragment.userList. On error_code "0" the callback records thirdtype "0" and the
 * user id, sets the head and message refresh flags, loads the avatar into the main activity, and
 * calls goBack. Other codes and transport failures show a failure toast.
 */
package com.brivolio.android.kuaiwensdk.fragment.my;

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
 * 登陆的响应
 */
final class UserLoginCallback extends RequestCallBack<String> {

    final KW_UserLoginFragment fragment;

    UserLoginCallback(KW_UserLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        fragment.showFailToast("联网失败");
    }

    @Override
    public final void onSuccess(ResponseInfo<String> response) {
        // The result is written onto the fragment, not kept locally, so the fragment holds the
        // latest login reply after this runs.
        fragment.userList = JsonParser.fromJson(response.result, KW_UserList.class);
        if (fragment.userList.error_code.equals("0")) {
            KW_User result = fragment.userList.result;
            // "0" marks an account login here, in contrast to the loginType that the authorization
            // callback stores.
            SdkPrefs.putString(fragment.context, "thirdtype", "0");
            SdkPrefs.putString(fragment.context, "user_id", result.user_id);
            SdkPrefs.putBoolean(fragment.context, "update_head_data", true);
            SdkPrefs.putBoolean(fragment.context, "update_message_data", true);
            ImageLoader.getInstance().displayImage(result.photo, fragment.mainActivity.avatarImage, DisplayOptionsFactory.roundedDisplayOptions(fragment.context, 100));
            fragment.goBack();
        } else
            fragment.showFailToast("登录失败!");
    }
}
