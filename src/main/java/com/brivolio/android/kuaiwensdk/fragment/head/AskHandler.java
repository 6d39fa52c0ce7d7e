/*
 * Messages are processed on the thread of the looper this handler was created on. Screen changes
 * and adapter updates therefore happen there rather than on the sender's thread.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.brivolio.android.kuaiwensdk.KuaiwenConfig;

/**
 * Ask screen messages: 0 opens the new question's detail screen, and 1 refreshes the photo grid.
 */
final class AskHandler extends Handler {
	final KW_HeadAskFragment fragment;

	AskHandler(KW_HeadAskFragment kw_headaskfragment) {
		super();
		fragment = kw_headaskfragment;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
        case 0:
            KW_HeadQuestionDetailFragment kw_headquestiondetailfragment = new KW_HeadQuestionDetailFragment();
            Bundle bundle = new Bundle();
            // This reads fragment.common, so that field must already hold the reply for the new
            // question before message 0 is sent. The tag used is the same one AddAnswerCallback
            // later looks up.
            bundle.putString("question_id", fragment.common.question_id);
            kw_headquestiondetailfragment.setArguments(bundle);
            fragment.mainActivity.replaceFragment(kw_headquestiondetailfragment, KuaiwenConfig.questionDetailPath, 1);
            break;

        case 1:
            fragment.gridAdapter.notifyDataSetChanged();
            break;
        }
		super.handleMessage(message);
	}
}
