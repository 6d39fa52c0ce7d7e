/*
 * Calls the fragment's updateSubmitButtonColor on every change to the nickname field, so the
 * button colour follows what has been typed.
 */
package com.brivolio.android.kuaiwensdk.fragment.my;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 昵称编辑框监听器
 */
final class UserChangeNicknameTextWatcher implements TextWatcher {

    final KW_UserChangeNicknameFragment fragment;

    UserChangeNicknameTextWatcher(KW_UserChangeNicknameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs on every edit, including typing, deleting and pasting. The colour is therefore
     * recomputed from the field's current text each time.
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.updateSubmitButtonColor();
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
