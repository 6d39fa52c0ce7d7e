/*
 * Opens the detail fragment for a nested answer. Unlike AnswerClickListener, it passes only the
 * answer id, with no "from" value.
 */
package com.brivolio.android.kuaiwensdk.adapter2;

import android.os.Bundle;
import android.view.View;

import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.bean.head.KW_Answer;
import com.brivolio.android.kuaiwensdk.fragment.head.KW_HeadAnswerDetailFragment;

final class ChildAnswerClickListener implements View.OnClickListener {
    ChildAnswerClickListener(ChildAnswerAdapter adapter, KW_Answer answer) {
        this.adapter = adapter;
        this.answer = answer;
    }

    final ChildAnswerAdapter adapter;

    private final KW_Answer answer;

    @Override
    public final void onClick(View v) {
        KW_HeadAnswerDetailFragment fragment = new KW_HeadAnswerDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("answer_id", answer.answer_id);
        fragment.setArguments(bundle);
        // Tag example: id "7" gives answerDetailPath + "_7", so there is one tag per answer.
        adapter.mainActivity.replaceFragment(fragment, KuaiwenConfig.answerDetailPath + "_" + answer.answer_id, 1);
    }
}
