/*
 * Opens the detail screen for a tapped question in KW_UserQuestionFragment. It passes the
 * question_id in a Bundle and shows a new KW_HeadQuestionDetailFragment through the main activity
 * at KuaiwenConfig.questionDetailPath.
 */
package com.brivolio.android.kuaiwensdk.fragment.my;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.fragment.head.KW_HeadQuestionDetailFragment;

/**
 * 提问列表项目的监听器
 */
final class UserQuestionItemClickListener implements AdapterView.OnItemClickListener {

    final KW_UserQuestionFragment fragment;

    UserQuestionItemClickListener(KW_UserQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Bundle bundle = new Bundle();
        // The position is shifted down by one, which assumes one list row sits ahead of the data
        // rows. Tapping position 3 opens questions.get(2).
        bundle.putString("question_id", fragment.questions.get(position - 1).question_id);
        final KW_HeadQuestionDetailFragment questionDetailFragment = new KW_HeadQuestionDetailFragment();
        questionDetailFragment.setArguments(bundle);
        fragment.mainActivity.showFragment(questionDetailFragment, KuaiwenConfig.questionDetailPath, 1);
    }
}
