package com.brivolio.android.kuaiwensdk.fragment.head;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

final class QuestionLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    final KW_HeadQuestionDetailFragment fragment;

    QuestionLayoutPreDrawListener(KW_HeadQuestionDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreDraw() {
        // Runs before every draw and pushes noAnswersText below the header's measured height.
        int height = fragment.headerView.getMeasuredHeight();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.noAnswersText.getLayoutParams();
        // Only a changed height is set: setting the same params again would lay out every frame.
        if (params.topMargin != height) {
            params.setMargins(0, height, 0, 0);
            fragment.noAnswersText.setLayoutParams(params);
        }
        // Returning true lets the frame draw.
        return true;
    }
}
