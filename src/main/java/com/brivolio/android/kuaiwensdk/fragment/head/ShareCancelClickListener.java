/*
 * Calls cancel on the share fragment's shareManager when clicked, and leaves the share panel open.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.view.View;

final class ShareCancelClickListener implements View.OnClickListener {

    final KW_CommonShareUpViewFragment fragment;

    ShareCancelClickListener(KW_CommonShareUpViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        fragment.shareManager.cancel();
    }
}
