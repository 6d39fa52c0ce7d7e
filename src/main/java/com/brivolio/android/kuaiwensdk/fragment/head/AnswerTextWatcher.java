/*
 * Keeps the title's submit text colour in step with the answer editor. It also sets
 * showExitConfirm whenever the typed text differs from the stored answer.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.brivolio.android.kuaiwensdk.utils.EmojiInputWatcher;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;

final class AnswerTextWatcher extends EmojiInputWatcher {
    final KW_HeadAddAnswerFragment fragment;

    AnswerTextWatcher(KW_HeadAddAnswerFragment kw_headaddanswerfragment, EditText editText, Context context) {
        super(editText, context);
        fragment = kw_headaddanswerfragment;
    }

    @Override
    public final void onTextUpdated(EditText editText) {
        // Only the empty case is handled here; the non-empty colour is set in onAfterChange.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            fragment.rightText.setTextColor(fragment.getResources().getColor(ResourceUtils.getColorId(fragment.context, "title_not_commit")));
        }
    }

    @Override
    public final void onAfterChange(EditText editText, Editable editable, int selectionStart, int selectionEnd) {
        if (!TextUtils.isEmpty(fragment.answerEdit.getText().toString())) {
            fragment.rightText.setTextColor(fragment.getResources().getColor(ResourceUtils.getColorId(fragment.context, "title_commit")));
            // Updated only while the text is non-empty, so clearing the editor keeps the last
            // value. For answer "abc", text "abc" gives false and "abcd" gives true; a null answer
            // with any text gives true.
            fragment.showExitConfirm = !TextUtils.equals(fragment.answer, fragment.answerEdit.getText().toString());
        }
    }
}
