/*
 * Opens the detail fragment for a question, passing its id, through the main activity of any
 * ListAdapterBase. It is public and takes the base adapter type, unlike the package-private
 * listeners above that are tied to one adapter class.
 */
package com.brivolio.android.kuaiwensdk.adapter2;

import android.os.Bundle;
import android.view.View;

import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.base.ListAdapterBase;
import com.brivolio.android.kuaiwensdk.bean.common.KW_Question;
import com.brivolio.android.kuaiwensdk.fragment.head.KW_HeadQuestionDetailFragment;

public final class QuestionClickListener implements View.OnClickListener {
    public QuestionClickListener(ListAdapterBase adapter, KW_Question question) {
        this.adapter = adapter;
        this.question = question;
    }

    final ListAdapterBase adapter;

    private final KW_Question question;

    @Override
    public final void onClick(View v) {
        KW_HeadQuestionDetailFragment fragment = new KW_HeadQuestionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("question_id", question.question_id);
        fragment.setArguments(bundle);
        // Every question detail shares the fixed questionDetailPath tag, with no id appended.
        adapter.mainActivity.replaceFragment(fragment, KuaiwenConfig.questionDetailPath, 1);
    }
}
