/*
 * Turns authorization result codes sent to it into toasts for KW_UserLoginFragment. Code 1 shows a
 * plain completion toast; codes 3, 4 and 5 show failure toasts through the fragment.
 */
package com.brivolio.android.kuaiwensdk.fragment.my;

import android.os.Handler;
import android.os.Message;

import com.brivolio.android.kuaiwensdk.utils.ToastUtils;

/**
 * 授权后的处理结果的处理器
 */
final class UserLoginHandler extends Handler {

    final KW_UserLoginFragment fragment;

    UserLoginHandler(KW_UserLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message message) {
        // Codes 1, 3, 4 and 5 are handled; any other value, such as 2, falls through the switch
        // and does nothing.
        switch (message.what) {
            case 1:
                ToastUtils.showToast(fragment.context, "已经完成授权");
                break;
            case 3:
                fragment.showFailToast("请安装微信客户端");
                break;
            case 4:
                fragment.showFailToast("授权失败");
                break;
            case 5:
                fragment.showFailToast("授权取消");
                break;
        }
    }
}
