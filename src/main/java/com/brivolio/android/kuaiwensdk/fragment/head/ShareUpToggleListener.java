/*
 * Click handler that closes whichever share layer the fragment's flags say is showing.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.view.View;

final class ShareUpToggleListener implements View.OnClickListener {
    final KW_CommonShareUpViewFragment fragment;

    ShareUpToggleListener(KW_CommonShareUpViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // isOpen is checked first, so when both flags are set only the shade is hidden; with
        // neither set, a click does nothing.
        if (fragment.isOpen) {
            fragment.hideShade();
        } else if (fragment.isExpanded) {
            KW_CommonShareUpViewFragment.hideReport(fragment);
        }
    }
}
