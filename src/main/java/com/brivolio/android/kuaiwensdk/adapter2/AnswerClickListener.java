/*
 * Opens the answer-detail fragment for one answer. It passes the answer id and a "from" value of
 * "question_detail", then swaps the fragment in through the adapter's main activity.
 */
package com.brivolio.android.kuaiwensdk.adapter2;

import android.os.Bundle;
import android.view.View;

import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.bean.head.KW_Answer;
import com.brivolio.android.kuaiwensdk.fragment.head.KW_HeadAnswerDetailFragment;

final class AnswerClickListener implements View.OnClickListener {
    AnswerClickListener(AnswerAdapter adapter, KW_Answer answer) {
        this.adapter = adapter;
        this.answer = answer;
    }

    final AnswerAdapter adapter;

    private final KW_Answer answer;

    @Override
    public final void onClick(View v) {
        KW_HeadAnswerDetailFragment fragment = new KW_HeadAnswerDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("answer_id", answer.answer_id);
        bundle.putString("from", "question_detail");
        fragment.setArguments(bundle);
        // The tag appends the answer id to answerDetailPath, so each answer gets its own tag; id
        // "42" gives answerDetailPath + "_42".
        adapter.mainActivity.replaceFragment(fragment, KuaiwenConfig.answerDetailPath + "_" + answer.answer_id, 1);
    }
}
