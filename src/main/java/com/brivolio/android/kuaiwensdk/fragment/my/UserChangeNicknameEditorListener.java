/*
 * Listens for editor actions on the nickname field and reports a hardware Enter key press as
 * handled.
 */
package com.brivolio.android.kuaiwensdk.fragment.my;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 虚拟键盘的回车事件监听器
 */
final class UserChangeNicknameEditorListener implements TextView.OnEditorActionListener {

    final KW_UserChangeNicknameFragment fragment;

    UserChangeNicknameEditorListener(KW_UserChangeNicknameFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returning true consumes the Enter key press without calling submitNickname. Any other action
     * returns false, so the widget handles it in its default way.
     */
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 软键盘的动作键不带按键事件
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }
}
