/*
 * Hides KW_CommonPopUpViewFragment's picture panel when the close view is clicked.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.view.View;

final class PopUpCloseClickListener implements View.OnClickListener {

    final KW_CommonPopUpViewFragment fragment;

    PopUpCloseClickListener(KW_CommonPopUpViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.hidePanel();
    }
}
