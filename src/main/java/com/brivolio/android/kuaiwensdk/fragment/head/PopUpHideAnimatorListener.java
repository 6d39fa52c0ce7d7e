/*
 * Sets the pop-up fragment's isShown to false only when the hide animation ends, not when it
 * starts.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.animation.Animator;

final class PopUpHideAnimatorListener implements Animator.AnimatorListener {

    final KW_CommonPopUpViewFragment fragment;

    PopUpHideAnimatorListener(KW_CommonPopUpViewFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A cancelled hide leaves isShown as it was.
     */
    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        fragment.isShown = false;
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }

    @Override
    public final void onAnimationStart(Animator animation) {

    }
}
