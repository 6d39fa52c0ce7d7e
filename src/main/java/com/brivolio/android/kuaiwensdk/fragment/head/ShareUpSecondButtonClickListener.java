/*
 * Click handler that forwards a tap on the second button to the fragment's
 * shareManager.onSecondButtonClick.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.view.View;

final class ShareUpSecondButtonClickListener implements View.OnClickListener {
    final KW_CommonShareUpViewFragment fragment;

    ShareUpSecondButtonClickListener(KW_CommonShareUpViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.shareManager.onSecondButtonClick();
    }
}
