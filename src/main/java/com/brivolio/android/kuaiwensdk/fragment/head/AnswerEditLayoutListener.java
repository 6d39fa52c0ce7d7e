package com.brivolio.android.kuaiwensdk.fragment.head;

import android.content.Context;
import android.view.ViewTreeObserver;
import android.widget.EditText;

import com.brivolio.android.kuaiwensdk.KW_MainActivity;
import com.brivolio.android.kuaiwensdk.utils.RichTextBuilder;

import java.util.HashMap;

final class AnswerEditLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final KW_HeadAddAnswerFragment fragment;

    AnswerEditLayoutListener(KW_HeadAddAnswerFragment kw_headaddanswerfragment) {
        fragment = kw_headaddanswerfragment;
    }

    @Override
    public final void onGlobalLayout() {
        fragment.answerEdit.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        fragment.pendingCount = fragment.answerEdit.getMeasuredWidth();
        android.widget.LinearLayout.LayoutParams layoutparams = (android.widget.LinearLayout.LayoutParams) fragment.answerEdit.getLayoutParams();
        layoutparams.height = fragment.answerEdit.getMeasuredHeight();
        fragment.answerEdit.setLayoutParams(layoutparams);
        EditText edittext = fragment.answerEdit;
        String answer = this.fragment.answer == null ? "" : this.fragment.answer;
        Context context = fragment.context;
        HashMap hashmap = fragment.fileMap;
        int i = fragment.pendingCount;
        KW_MainActivity activity = fragment.mainActivity;
        edittext.setText(RichTextBuilder.parseRichText(answer, context, hashmap, i));
        fragment.answerEdit.setSelection(fragment.answerEdit.getText().toString().length());
    }
}
