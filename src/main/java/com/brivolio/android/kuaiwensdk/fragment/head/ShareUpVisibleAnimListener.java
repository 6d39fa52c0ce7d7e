/*
 * Animator listener that sets the fragment's isExpanded flag when the show animation ends.
 * ShareUpToggleListener then calls hideReport on a click when isOpen is false.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.animation.Animator;

final class ShareUpVisibleAnimListener implements Animator.AnimatorListener {
    final KW_CommonShareUpViewFragment fragment;

    ShareUpVisibleAnimListener(KW_CommonShareUpViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        fragment.isExpanded = true;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }
}
