/*
 * Hides the share panel through the fragment's static hideReport when clicked, without sending
 * anything.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.view.View;

final class ShareDismissClickListener implements View.OnClickListener {

    final KW_CommonShareUpViewFragment fragment;

    ShareDismissClickListener(KW_CommonShareUpViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        KW_CommonShareUpViewFragment.hideReport(fragment);
    }
}
