/*
 * Sends the current text of the given TextView through the share fragment's shareManager, then
 * hides the share panel.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.view.View;
import android.widget.TextView;

final class ShareTextClickListener implements View.OnClickListener {

    final KW_CommonShareUpViewFragment fragment;
    /**
     * The text is read at click time, so later edits to this view are what get sent.
     */
    private final TextView shareText;

    ShareTextClickListener(KW_CommonShareUpViewFragment fragment, TextView shareText) {
        this.fragment = fragment;
        this.shareText = shareText;
    }

    @Override
    public final void onClick(View v) {
        fragment.shareManager.sendText(shareText.getText().toString());
        KW_CommonShareUpViewFragment.hideReport(fragment);
    }
}
