/*
 * Handles the search box's editor action. For the search action or Enter, it hides the keyboard
 * when text is present, or else toasts a request for input. It starts no search itself:
 * SearchTextWatcher posts the delayed message that SearchHandler turns into a search.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.brivolio.android.kuaiwensdk.utils.ToastUtils;

/**
 * 搜索edittext事件监听
 */

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final KW_HeadSearchFragment fragment;

    public SearchEditorActionListener(KW_HeadSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL is the action id sent for the Enter key.
        if (actionId == EditorInfo.IME_NULL
                || actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (!TextUtils.isEmpty(fragment.searchInput.getText().toString())) {
                InputMethodManager inputMethodManager = (InputMethodManager) fragment.searchInput.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            } else
                ToastUtils.showToast(fragment.context, "请输入你要查询的字段");
        }
        // Returns true for every action, including those not handled above, so every editor action
        // is consumed.
        return true;
    }
}
