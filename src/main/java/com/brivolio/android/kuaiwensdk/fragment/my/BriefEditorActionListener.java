/*
 * Decides which editor actions the brief field consumes: returning true stops the TextView's
 * default handling, so only events with the Enter key code are swallowed, and every other action,
 * including one with a null event, falls through.
 */
package com.brivolio.android.kuaiwensdk.fragment.my;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * 虚拟键盘的回车事件监听器
 */
final class BriefEditorActionListener implements TextView.OnEditorActionListener {

    final KW_UserChangeBriefFragment fragment;

    BriefEditorActionListener(KW_UserChangeBriefFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 回车键被吃掉, 简介不换行; 软键盘的动作键不带按键事件, 照常处理.
     */
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }
}
