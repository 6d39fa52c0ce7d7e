package com.brivolio.android.kuaiwensdk.question.list;

import android.os.Bundle;
import android.view.View;

import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.bean.common.KW_Question;
import com.brivolio.android.kuaiwensdk.fragment.head.KW_HeadQuestionDetailFragment;

/**
 * 打开一行的问题详情, 参数 question_id.
 */
final class QuestionItemClickListener implements View.OnClickListener {
    QuestionItemClickListener(MyQuestionAdapter adapter, KW_Question question) {
        this.adapter = adapter;
        this.question = question;
    }

    final MyQuestionAdapter adapter;

    private final KW_Question question;

    @Override
    public final void onClick(View v) {
        KW_HeadQuestionDetailFragment fragment = new KW_HeadQuestionDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("question_id", question.question_id);
        fragment.setArguments(bundle);
        adapter.mainActivity.showFragment(fragment, KuaiwenConfig.questionDetailPath, 1);
    }
}
