/*
 * Completes a third-party login after authorization by parsing the server's user record. On
 * error_code "0" it tells the handler to show an "authorized" toast, stores the login type and
 * user id, raises the refresh flags for the head and message data, loads the avatar into the main
 * activity, and calls goBack. Any other code, or a transport failure, shows a login-failure toast.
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
 * 授权后的响应类
 */
final class UserLoginAuthCallback extends RequestCallBack<String> {

    final KW_UserLoginFragment fragment;

    UserLoginAuthCallback(KW_UserLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        fragment.showFailToast("授权登陆失败");
    }

    @Override
    public final void onSuccess(ResponseInfo<String> response) {
        KW_UserList authUserList = JsonParser.fromJson(response.result, KW_UserList.class);
        if (authUserList.error_code.equals("0")) {
            KW_User result = authUserList.result;
            // Message 1 is the case that UserLoginHandler turns into the "已经完成授权" toast.
            fragment.handler.sendEmptyMessage(1);
            // Stores the fragment's loginType as thirdtype. Password login and registration store
            // "0" instead.
            SdkPrefs.putString(fragment.context, "thirdtype", fragment.loginType);
            SdkPrefs.putString(fragment.context, "user_id", result.user_id);
            // These flags are set true so that screens reading them know to reload after the
            // account changes.
            SdkPrefs.putBoolean(fragment.context, "update_head_data", true);
            SdkPrefs.putBoolean(fragment.context, "update_message_data", true);
            ImageLoader.getInstance().displayImage(result.photo, fragment.mainActivity.avatarImage, DisplayOptionsFactory.roundedDisplayOptions(fragment.context, 100));
            fragment.goBack();
        } else
            fragment.showFailToast("登陆失败");
    }
}
