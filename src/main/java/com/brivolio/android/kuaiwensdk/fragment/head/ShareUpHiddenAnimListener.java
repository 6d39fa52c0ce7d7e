/*
 * Animator listener that clears the fragment's isExpanded flag when the hide animation ends.
 * ShareUpToggleListener checks that flag before calling hideReport.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.animation.Animator;

final class ShareUpHiddenAnimListener implements Animator.AnimatorListener {
    final KW_CommonShareUpViewFragment fragment;

    ShareUpHiddenAnimListener(KW_CommonShareUpViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        fragment.isExpanded = false;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }
}
