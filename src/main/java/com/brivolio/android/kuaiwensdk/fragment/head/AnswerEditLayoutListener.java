/*
 * Runs once, after the answer editor is first laid out. It records the editor's measured width and
 * pins its height to the measured value. It then fills the editor with the answer rendered as rich
 * text at that width and puts the cursor at the end.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.view.ViewTreeObserver;

import com.brivolio.android.kuaiwensdk.utils.RichTextBuilder;

final class AnswerEditLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final KW_HeadAddAnswerFragment fragment;

    AnswerEditLayoutListener(KW_HeadAddAnswerFragment kw_headaddanswerfragment) {
        fragment = kw_headaddanswerfragment;
    }

    @Override
    public final void onGlobalLayout() {
        // The listener removes itself first, so later layout passes, including the one setText
        // triggers, don't run it again.
        fragment.answerEdit.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        fragment.editWidth = fragment.answerEdit.getMeasuredWidth();
        android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams) fragment.answerEdit.getLayoutParams();
        // A fixed pixel height stops new text from resizing the editor.
        layoutparams.height = fragment.answerEdit.getMeasuredHeight();
        fragment.answerEdit.setLayoutParams(layoutparams);
        // A null answer is treated as empty text.
        String answer = this.fragment.answer == null ? "" : this.fragment.answer;
        fragment.answerEdit.setText(RichTextBuilder.parseRichText(answer, fragment.context, fragment.fileMap, fragment.editWidth));
        fragment.answerEdit.setSelection(fragment.answerEdit.getText().toString().length());
    }
}
