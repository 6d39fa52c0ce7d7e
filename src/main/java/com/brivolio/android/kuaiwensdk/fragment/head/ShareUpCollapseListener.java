/*
 * Animator listener that clears the fragment's isOpen flag when the collapse animation ends.
 * ShareUpToggleListener reads that flag to choose between hiding the shade and hiding the report.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.animation.Animator;

final class ShareUpCollapseListener implements Animator.AnimatorListener {
    final KW_CommonShareUpViewFragment fragment;

    ShareUpCollapseListener(KW_CommonShareUpViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        fragment.isOpen = false;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }
}
