/*
 * Routes a tap on an image item by its type string. Type "0" adds a KW_RecruitExpertFragment.
 * Types "1" and "2" replace the screen with a question detail or an answer detail, keyed by
 * connect_id.
 */
package com.brivolio.android.kuaiwensdk.adapter2;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.fragment.KW_RecruitExpertFragment;
import com.brivolio.android.kuaiwensdk.fragment.head.KW_HeadAnswerDetailFragment;
import com.brivolio.android.kuaiwensdk.fragment.head.KW_HeadQuestionDetailFragment;

final class ImageClickListener implements View.OnClickListener {
    ImageClickListener(ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    final ImageAdapter adapter;

    private final int position;

    @Override
    public final void onClick(View v) {
        // TextUtils.equals handles null, so an item whose type is null or any other value falls
        // through every branch and the tap does nothing.
        if (TextUtils.equals("0", adapter.images.get(position).type)) {
            KW_RecruitExpertFragment fragment = new KW_RecruitExpertFragment();
            // This branch uses addFragment with no tag and no arguments, unlike the two branches
            // below, which use replaceFragment.
            adapter.activity.addFragment(fragment, 1);
        } else if (TextUtils.equals("1", adapter.images.get(position).type)) {
            KW_HeadQuestionDetailFragment fragment = new KW_HeadQuestionDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("question_id", adapter.images.get(position).connect_id);
            fragment.setArguments(bundle);
            adapter.activity.replaceFragment(fragment, KuaiwenConfig.questionDetailPath, 1);
        } else if (TextUtils.equals("2", adapter.images.get(position).type)) {
            KW_HeadAnswerDetailFragment fragment = new KW_HeadAnswerDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("answer_id", adapter.images.get(position).connect_id);
            fragment.setArguments(bundle);
            // Each answer gets its own tag from its id, while the question branch above reuses the
            // single questionDetailPath tag.
            adapter.activity.replaceFragment(fragment, KuaiwenConfig.answerDetailPath + "_" + adapter.images.get(position).connect_id, 1);
        }
    }
}
