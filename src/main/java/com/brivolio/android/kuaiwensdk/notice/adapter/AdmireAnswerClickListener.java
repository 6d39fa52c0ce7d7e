/*
 * Handles a tap on the answer text of an admire-message row. It turns the tapped view's parent
 * white, then opens an answer-detail fragment for the row's answer_id through the adapter's
 * mainActivity. A new instance is made on each bind, so it holds the message of that row.
 */
package com.brivolio.android.kuaiwensdk.notice.adapter;

import android.os.Bundle;
import android.view.View;

import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.bean.message.KW_Message;
import com.brivolio.android.kuaiwensdk.fragment.head.KW_HeadAnswerDetailFragment;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;

final class AdmireAnswerClickListener implements View.OnClickListener {
	final AdmireMessageAdapter adapter;
	private final KW_Message message;

	AdmireAnswerClickListener(AdmireMessageAdapter adapter, KW_Message message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		((View) v.getParent()).setBackgroundResource(ResourceUtils.getColorId(
				adapter.context, "kwwhite"));
		String answer_id = message.answer_id;
		Bundle bundle = new Bundle();
		bundle.putString("answer_id", answer_id);
		KW_HeadAnswerDetailFragment fragment = new KW_HeadAnswerDetailFragment();
		fragment.setArguments(bundle);
		// The tag adds the answer id, for example answerDetailPath + "_" + "42", so each answer
		// gets its own tag; the other listeners in this package pass a path with no id.
		adapter.mainActivity.showFragment(
				fragment, KuaiwenConfig.answerDetailPath + "_" + answer_id, 1);
	}
}
