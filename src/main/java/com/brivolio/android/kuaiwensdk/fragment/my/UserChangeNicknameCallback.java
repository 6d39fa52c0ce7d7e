/*
 * Handles the server reply after the user submits a new nickname in KW_UserChangeNicknameFragment.
 * A transport failure shows a network-failure toast. A reply with error_code "0" shows a success
 * toast, calls goBack, and then refreshes the user and user-setting screens if both are showing.
 * Other codes show a nickname-change-failed toast.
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
 * 修改昵称的请求响应类
 */
final class UserChangeNicknameCallback extends RequestCallBack<String> {

    /**
     * The edit screen that sent the request; this callback uses its context, fragmentManager and
     * navigation.
     */
    final KW_UserChangeNicknameFragment fragment;

    /**
     * Holds the parsed reply, which is read only within onSuccess.
     */
    private KW_Common common;

    UserChangeNicknameCallback(KW_UserChangeNicknameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        fragment.showFailToast("联网失败");
    }

    @Override
    public final void onSuccess(ResponseInfo<String> response) {
        common = JsonParser.fromJson(response.result, KW_Common.class);
        // Success is the exact string "0"; anything else goes to the failure branch.
        if (common.error_code.equals("0")) {
            ToastUtils.showCustomToast(fragment.context, ResourceUtils.getStringValue(fragment.context, "success"),
                    ResourceUtils.getDrawableId(fragment.context, "kw_common_success"));
            // Unlike the brief callback, goBack runs before the tag lookups, so isVisible is
            // checked on the state that goBack leaves behind.
            fragment.goBack();
            final KW_UserFragment kw_userFragment = (KW_UserFragment) fragment.fragmentManager.findFragmentByTag("user");
            final KW_UserSettingFragment kw_userSettingFragment = (KW_UserSettingFragment) fragment.fragmentManager.findFragmentByTag("user_setting");
            // Both fragments must exist and be visible, otherwise neither is refreshed.
            if (kw_userFragment != null && kw_userFragment.isVisible() && kw_userSettingFragment != null && kw_userSettingFragment.isVisible()) {
                kw_userFragment.refreshUserInfo();
                kw_userSettingFragment.refreshUserInfo();
            }
        } else
            ToastUtils.showCustomToast(fragment.context, "昵称修改失败", ResourceUtils.getDrawableId(fragment.context, "kw_common_fail"));
    }
}
