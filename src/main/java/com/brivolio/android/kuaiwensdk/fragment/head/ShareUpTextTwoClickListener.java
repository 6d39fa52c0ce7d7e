/*
 * Click handler that passes its TextView's text to shareManager.onTextSelected and then hides the
 * report. The text is read at click time, so a label changed after construction is what gets sent.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.view.View;
import android.widget.TextView;

final class ShareUpTextTwoClickListener implements View.OnClickListener {
    final KW_CommonShareUpViewFragment fragment;
    private final TextView textView;

    ShareUpTextTwoClickListener(KW_CommonShareUpViewFragment kw_commonshareupviewfragment, TextView textView) {
        fragment = kw_commonshareupviewfragment;
        this.textView = textView;
    }

    @Override
    public final void onClick(View v) {
        fragment.shareManager.onTextSelected(textView.getText().toString());
        KW_CommonShareUpViewFragment.hideReport(fragment);
    }
}
