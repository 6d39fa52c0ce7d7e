/*
 * Sends a click on the submit button to the fragment's submitPassword.
 */
package com.brivolio.android.kuaiwensdk.fragment.my;

import android.view.View;

/**
 * 提交密码按钮的监听器
 */
final class UserChangePasswordClickListener implements View.OnClickListener {

    /**
     * The owning fragment; every click calls its submitPassword.
     */
    final KW_UserChangePasswordFragemnt fragment;

    UserChangePasswordClickListener(KW_UserChangePasswordFragemnt fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.submitPassword();
    }
}
