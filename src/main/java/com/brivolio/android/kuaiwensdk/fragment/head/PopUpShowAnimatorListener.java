/*
 * Sets the pop-up fragment's isShown to true only when the show animation ends, not when it
 * starts.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.animation.Animator;

final class PopUpShowAnimatorListener implements Animator.AnimatorListener {

    final KW_CommonPopUpViewFragment fragment;

    PopUpShowAnimatorListener(KW_CommonPopUpViewFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A cancelled show leaves isShown as it was.
     */
    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        fragment.isShown = true;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }

    @Override
    public final void onAnimationStart(Animator animation) {

    }
}
