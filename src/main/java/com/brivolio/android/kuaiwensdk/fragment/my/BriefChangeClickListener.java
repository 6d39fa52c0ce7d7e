/*
 * Confirms the brief edit: a click hands the fragment to KW_UserChangeBriefFragment's static
 * submitBrief, which does the submitting.
 */
package com.brivolio.android.kuaiwensdk.fragment.my;

import android.view.View;

/**
 * 确认修改简介的监听器
 */
final class BriefChangeClickListener implements View.OnClickListener {

    final KW_UserChangeBriefFragment fragment;

    BriefChangeClickListener(KW_UserChangeBriefFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        KW_UserChangeBriefFragment.submitBrief(fragment);
    }
}
