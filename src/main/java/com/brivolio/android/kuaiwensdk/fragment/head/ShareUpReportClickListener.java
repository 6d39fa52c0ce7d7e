/*
 * Opens the report view from the share panel after a login check, hiding the shade first.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.view.View;

final class ShareUpReportClickListener implements View.OnClickListener {
    final KW_CommonShareUpViewFragment fragment;

    ShareUpReportClickListener(KW_CommonShareUpViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // A true result from checkLoginAndTalk ends the click here with nothing changed.
        if (!fragment.mainActivity.checkLoginAndTalk()) {
            fragment.hideShade();
            KW_CommonShareUpViewFragment.showReport(fragment);
        }
    }
}
