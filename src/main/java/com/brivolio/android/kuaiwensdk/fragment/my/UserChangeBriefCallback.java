/*
 * Handles the server reply after the user submits a new brief in KW_UserChangeBriefFragment. A
 * transport failure shows a network-failure toast through the fragment. A reply with error_code
 * "0" shows a success toast, refreshes the user and user-setting screens when both are showing,
 * and then calls goBack. Any other code shows a brief-change-failed toast.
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
 * 修改个人简介的请求响应类
 */
final class UserChangeBriefCallback extends RequestCallBack<String> {

    /**
     * The edit screen that sent the request; its context, fragmentManager, toasts and goBack are
     * all used here.
     */
    final KW_UserChangeBriefFragment fragment;

    /**
     * Holds the parsed reply, but it is only read inside onSuccess right after parsing.
     */
    private KW_Common common;

    UserChangeBriefCallback(KW_UserChangeBriefFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFailure(HttpException error, String msg) {
        fragment.showFailToast("联网失败");
    }

    @Override
    public final void onSuccess(ResponseInfo<String> response) {
        common = JsonParser.fromJson(response.result, KW_Common.class);
        // Only the string "0" counts as success; every other code takes the failure toast below.
        if (common.error_code.equals("0")) {
            ToastUtils.showCustomToast(fragment.context, ResourceUtils.getStringValue(fragment.context, "success"),
                    ResourceUtils.getDrawableId(fragment.context, "kw_common_success"));
            KW_UserFragment kw_userFragment = (KW_UserFragment) fragment.fragmentManager.findFragmentByTag("user");
            KW_UserSettingFragment kw_userSettingFragment = (KW_UserSettingFragment) fragment.fragmentManager.findFragmentByTag("user_setting");
            // The refresh needs both fragments to be found by tag and visible. If either one is
            // missing or hidden, neither is refreshed.
            if (kw_userFragment != null && kw_userFragment.isVisible() && kw_userSettingFragment != null && kw_userSettingFragment.isVisible()) {
                kw_userFragment.refreshUserInfo();
                kw_userSettingFragment.refreshUserInfo();
            }
            // Navigation happens after the refresh, so the tag lookups above see the fragment
            // stack as it was while the editor was open.
            fragment.goBack();
        } else
            ToastUtils.showCustomToast(fragment.context, "简介修改失败", ResourceUtils.getDrawableId(fragment.context, "kw_common_fail"));
    }
}
