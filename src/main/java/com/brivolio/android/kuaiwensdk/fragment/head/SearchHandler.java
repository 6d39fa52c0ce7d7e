/*
 * Runs searchQuestions on message 0 with the keyword the fragment holds when the message is
 * handled, not when it was posted. Other codes are ignored.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.os.Handler;
import android.os.Message;

final class SearchHandler extends Handler {

    final KW_HeadSearchFragment fragment;

    SearchHandler(KW_HeadSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                fragment.searchQuestions(fragment.keyword);
                break;
        }
    }
}
