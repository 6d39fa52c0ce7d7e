/*
 * Sends a click on the confirm button to the fragment's submitNickname, which performs the
 * submission.
 */
package com.brivolio.android.kuaiwensdk.fragment.my;

import android.view.View;

/**
 * 确认修改昵称的监听器
 */
final class UserChangeNicknameClickListener implements View.OnClickListener {

    /**
     * The owning fragment; its submitNickname is called on every click.
     */
    final KW_UserChangeNicknameFragment fragment;

    UserChangeNicknameClickListener(KW_UserChangeNicknameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.submitNickname();
    }
}
