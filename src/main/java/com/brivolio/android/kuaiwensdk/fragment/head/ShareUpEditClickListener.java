/*
 * Passes a click on its view straight to the share panel fragment's onShareEdit, with no checks or
 * state of its own.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.view.View;

final class ShareUpEditClickListener implements View.OnClickListener {
    final KW_CommonShareUpViewFragment fragment;

    ShareUpEditClickListener(KW_CommonShareUpViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.onShareEdit();
    }
}
