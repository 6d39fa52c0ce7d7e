/*
 * Marks the brief form as changed on every edit: onTextChanged calls the fragment's static
 * markDataChanged for each change, deletions included, while the before and after hooks do
 * nothing.
 */
package com.brivolio.android.kuaiwensdk.fragment.my;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 简介编辑框监听器
 */
final class BriefTextWatcher implements TextWatcher {

    final KW_UserChangeBriefFragment fragment;

    BriefTextWatcher(KW_UserChangeBriefFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // A TextWatcher also fires for setText, so text set in code after this watcher is added
        // marks a change too.
        KW_UserChangeBriefFragment.markDataChanged(fragment);
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
