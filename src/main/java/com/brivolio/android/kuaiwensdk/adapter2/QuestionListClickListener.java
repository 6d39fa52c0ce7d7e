/*
 * Opens a question's detail from the question list, passing its id under the shared
 * questionDetailPath tag. First it hides the soft keyboard using the tapped view's window token.
 * HIDE_NOT_ALWAYS leaves the keyboard up if it was shown with SHOW_FORCED.
 */
package com.brivolio.android.kuaiwensdk.adapter2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.bean.common.KW_Question;
import com.brivolio.android.kuaiwensdk.fragment.head.KW_HeadQuestionDetailFragment;

final class QuestionListClickListener implements View.OnClickListener {
    QuestionListClickListener(QuestionListAdapter adapter, KW_Question question) {
        this.adapter = adapter;
        this.question = question;
    }

    final QuestionListAdapter adapter;

    private final KW_Question question;

    @Override
    public final void onClick(View v) {
        ((InputMethodManager) adapter.mainActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        KW_HeadQuestionDetailFragment fragment = new KW_HeadQuestionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("question_id", question.question_id);
        fragment.setArguments(bundle);
        // The tag is the same for every question, so no id is appended.
        adapter.mainActivity.replaceFragment(fragment, KuaiwenConfig.questionDetailPath, 1);
    }
}
