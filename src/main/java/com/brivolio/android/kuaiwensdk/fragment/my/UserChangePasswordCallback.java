/*
 * Handles the server reply after a password change is submitted from
 * KW_UserChangePasswordFragemnt. Error code "0" shows a success toast and calls goBack. Code "101"
 * reports that the two new passwords differ, and code "200" reports a wrong original password.
 * Every other code, and any transport failure, shows a generic change-failed message.
 */
package com.brivolio.android.kuaiwensdk.fragment.my;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.brivolio.android.kuaiwensdk.bean.common.KW_Common;
import com.brivolio.android.kuaiwensdk.utils.JsonParser;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.brivolio.android.kuaiwensdk.utils.ToastUtils;

/**
 * 提交新密码的请求响应类
 */
final class UserChangePasswordCallback extends RequestCallBack<String> {

    final KW_UserChangePasswordFragemnt fragment;

    private KW_Common common;

    UserChangePasswordCallback(KW_UserChangePasswordFragemnt fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        // A transport failure uses change-failed wording rather than a network-failure message.
        fragment.showFailToast("修改失败!");
    }

    @Override
    public final void onSuccess(ResponseInfo<String> response) {
        common = JsonParser.fromJson(response.result, KW_Common.class);
        // The codes are checked in order: "0", "101", "200", then a catch-all. An unknown code
        // such as "300" gets the generic "修改失败".
        if (common.error_code.equals("0")) {
            ToastUtils.showCustomToast(fragment.context, "修改成功", ResourceUtils.getDrawableId(fragment.context, "kw_common_success"));
            fragment.goBack();
        } else if (common.error_code.equals("101")) {
            fragment.showFailToast("两次修改密码不一致");
        } else if (common.error_code.equals("200")) {
            fragment.showFailToast("原始密码错误");
        } else
            fragment.showFailToast("修改失败");
    }
}
