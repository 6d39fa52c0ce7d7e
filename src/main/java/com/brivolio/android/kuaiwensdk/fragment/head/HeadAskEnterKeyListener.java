package com.brivolio.android.kuaiwensdk.fragment.head;

import android.view.KeyEvent;
import android.widget.TextView;

final class HeadAskEnterKeyListener implements TextView.OnEditorActionListener {

    final KW_HeadAskFragment fragment;

    HeadAskEnterKeyListener(KW_HeadAskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns true only for Enter, so that key is consumed and other keys pass through. The
        // keyboard's action keys come with no event and pass through too.
        return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }
}
