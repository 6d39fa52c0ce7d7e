/*
 * Handles the reply to a registration request from KW_UserRegisterFragment. Both outcomes first
 * close the loading dialog. Error code "0" stores the returned id as the user id, sets thirdtype
 * to "0", sets the refresh flags and calls goBack twice. Codes "104" and "105" show specific
 * errors and any other code shows a generic failure. The parsed reply is stored on
 * fragment.common.
 */
package com.brivolio.android.kuaiwensdk.fragment.my;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.brivolio.android.kuaiwensdk.bean.common.KW_Common;
import com.brivolio.android.kuaiwensdk.utils.JsonParser;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.brivolio.android.kuaiwensdk.utils.SdkPrefs;

/**
 * 提交注册信息的请求响应类
 */
final class UserRegisterCallback extends RequestCallBack<String> {

    final KW_UserRegisterFragment fragment;

    UserRegisterCallback(KW_UserRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        fragment.dismissLoadingDialog();
        fragment.showFailToast(ResourceUtils.getStringValue(fragment.context, "network_failure"));
    }

    @Override
    public final void onSuccess(ResponseInfo<String> response) {
        // The dialog is closed before parsing, so it is gone whatever the parsed result turns out
        // to be.
        fragment.dismissLoadingDialog();
        fragment.common = JsonParser.fromJson(response.result, KW_Common.class);
        if (fragment.common.error_code.equals("0")) {
            // On success, the reply's result field is stored directly as the new user's id.
            SdkPrefs.putString(fragment.context, "user_id", fragment.common.result);
            SdkPrefs.putString(fragment.context, "thirdtype", "0");
            SdkPrefs.putBoolean(fragment.context, "update_head_data", true);
            SdkPrefs.putBoolean(fragment.context, "update_message_data", true);
            fragment.goBack();
            // goBack is called twice in a row. Removing one call changes which screen the user
            // lands on after registering.
            fragment.goBack();
        } else if (fragment.common.error_code.equals("104"))
            fragment.showFailToast("用户名不合法");
        else if (fragment.common.error_code.equals("105"))
            fragment.showFailToast("用户已存在");
        else
            fragment.showFailToast("注册失败!");
    }
}
