/*
 * Opens question detail for a tapped row in the followed-questions list. The tapped position is
 * shifted by one to index the fragment's questions, and that question's id is passed on as the
 * question_id argument.
 */
package com.brivolio.android.kuaiwensdk.fragment.my;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.fragment.head.KW_HeadQuestionDetailFragment;

/**
 * 关注列表项目的监听器
 */
final class UserAttentionItemClickListener implements AdapterView.OnItemClickListener {

    final KW_UserAttentionFragment fragment;

    UserAttentionItemClickListener(KW_UserAttentionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Tapping list position 1 reads questions.get(0); position 3 reads questions.get(2).
        final Bundle bundle = new Bundle();
        // 列表头占第 0 位
        bundle.putString("question_id", fragment.questions.get(position - 1).question_id);
        final KW_HeadQuestionDetailFragment questionDetailFragment = new KW_HeadQuestionDetailFragment();
        questionDetailFragment.setArguments(bundle);
        // Shown through the overload that also takes KuaiwenConfig.questionDetailPath, with the
        // same 1 that the other showFragment calls pass.
        fragment.mainActivity.showFragment(questionDetailFragment, KuaiwenConfig.questionDetailPath, 1);
    }
}
