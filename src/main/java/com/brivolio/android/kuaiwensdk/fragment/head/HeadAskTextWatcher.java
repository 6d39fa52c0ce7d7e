/*
 * Keeps KW_HeadAskFragment's question input to 80 characters, updates the count label, and sets
 * the submit text colour and the exit-confirm flag from the current text.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.brivolio.android.kuaiwensdk.utils.EmojiInputWatcher;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.brivolio.android.kuaiwensdk.utils.ToastUtils;

final class HeadAskTextWatcher extends EmojiInputWatcher {

    final KW_HeadAskFragment fragment;

    HeadAskTextWatcher(KW_HeadAskFragment fragment, EditText editText, Context context) {
        super(editText, context);
        this.fragment = fragment;
    }

    @Override
    public final void onTextUpdated(EditText editText) {
        // The grey colour is set only on empty text. The active colour is set only in
        // onAfterChange, so the two methods together keep it in step.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            fragment.rightText.setTextColor(fragment.getResources().getColor(ResourceUtils.getColorId(fragment.context,
                    "title_not_commit")));
        }
        String content = editText.getText().toString();
        fragment.countView.setText(content.length() + "/" + 80);
    }

    @Override
    public final void onAfterChange(EditText editText, Editable s, int start, int end) {
        if (editText.getText().length() > 80) {
            ToastUtils.showToast(fragment.context, "最多输入80个字哦");
            // Cuts from start - 1 to end. The text is then set again with the watcher removed, so
            // that setText does not call back into this method.
            s.delete(start - 1, end);
            editText.removeTextChangedListener(fragment.textWatcher);
            editText.setText(s);
            editText.addTextChangedListener(fragment.textWatcher);
            editText.setSelection(s.length());
        }
        // Keeps the cursor at the end after every change, not only after a cut.
        editText.setSelection(editText.getText().length());

        if (!TextUtils.isEmpty(fragment.questionEdit.getText().toString())) {
            fragment.rightText.setTextColor(fragment.getResources().getColor(ResourceUtils.getColorId(fragment.context,
                    "title_commit")));
        }

        // Exit confirmation is needed only when the text differs from the fragment's question.
        // Reverting an edit back to the original text clears the flag.
        fragment.showExitConfirm = !TextUtils.equals(fragment.question, fragment.questionEdit.getText().toString());
    }
}
