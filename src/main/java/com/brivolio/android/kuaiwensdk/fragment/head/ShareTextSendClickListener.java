/*
 * Sends the given TextView's current text through the share fragment's shareManager when clicked,
 * then hides the share panel.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.view.View;
import android.widget.TextView;

final class ShareTextSendClickListener implements View.OnClickListener {

    final KW_CommonShareUpViewFragment fragment;
    /**
     * The text is read on each click, not when this listener is built.
     */
    private final TextView shareText;

    ShareTextSendClickListener(KW_CommonShareUpViewFragment fragment, TextView shareText) {
        this.fragment = fragment;
        this.shareText = shareText;
    }

    @Override
    public final void onClick(View v) {
        fragment.shareManager.sendText(shareText.getText().toString());
        KW_CommonShareUpViewFragment.hideReport(fragment);
    }
}
