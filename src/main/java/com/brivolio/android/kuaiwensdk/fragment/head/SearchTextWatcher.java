/*
 * Debounces search input: each change stores the keyword, resets to page 1 and reschedules the
 * search through the fragment's handler.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

import com.brivolio.android.kuaiwensdk.utils.EmojiInputWatcher;

final class SearchTextWatcher extends EmojiInputWatcher {

    final KW_HeadSearchFragment fragment;

    SearchTextWatcher(KW_HeadSearchFragment fragment, EditText editText, Context context) {
        super(editText, context);
        this.fragment = fragment;
    }

    @Override
    public final void onTextUpdated(EditText editText) {
    }

    @Override
    public final void onAfterChange(EditText editText, Editable s, int start, int end) {
        editText.setSelection(editText.getText().length());
        fragment.keyword = s.toString();
        // A new query starts at page 1.
        fragment.page = 1;
        // The pending message is removed before a new one is posted, so a search runs only after a
        // 500 ms pause in typing. Three quick letters give one search.
        fragment.handler.removeMessages(0);
        fragment.handler.sendEmptyMessageDelayed(0, 500);
    }
}
