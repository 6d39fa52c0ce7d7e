/*
 * Click handler that forwards a tap on the first button to the fragment's
 * shareManager.onFirstButtonClick.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.view.View;

final class ShareUpFirstButtonClickListener implements View.OnClickListener {
    final KW_CommonShareUpViewFragment fragment;

    ShareUpFirstButtonClickListener(KW_CommonShareUpViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.shareManager.onFirstButtonClick();
    }
}
