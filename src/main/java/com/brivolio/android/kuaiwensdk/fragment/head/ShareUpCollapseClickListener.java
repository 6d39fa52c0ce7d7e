/*
 * Click handler that hides the share panel's shade through the fragment's hideShade.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.view.View;

final class ShareUpCollapseClickListener implements View.OnClickListener {
    final KW_CommonShareUpViewFragment fragment;

    ShareUpCollapseClickListener(KW_CommonShareUpViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.hideShade();
    }
}
