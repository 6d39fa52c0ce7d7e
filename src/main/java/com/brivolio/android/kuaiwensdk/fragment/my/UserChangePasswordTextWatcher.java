/*
 * Calls the fragment's updateSubmitButtonColor whenever a password field it is attached to
 * changes, so the submit button's colour follows the input.
 */
package com.brivolio.android.kuaiwensdk.fragment.my;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 编辑框监听器
 */
final class UserChangePasswordTextWatcher implements TextWatcher {

    final KW_UserChangePasswordFragemnt fragment;

    UserChangePasswordTextWatcher(KW_UserChangePasswordFragemnt fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Recomputed on each edit, including deletions, so clearing a field also updates the
        // button.
        fragment.updateSubmitButtonColor();
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
