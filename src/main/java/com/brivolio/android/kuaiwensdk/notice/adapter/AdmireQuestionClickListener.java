/*
 * Handles a tap on the question text of an admire-message row. It turns the tapped view's parent
 * white, then opens a question-detail fragment whose arguments carry the row's question_id, shown
 * through the adapter's mainActivity. A new instance is made on each bind, so it holds that row's
 * message.
 */
package com.brivolio.android.kuaiwensdk.notice.adapter;

import android.os.Bundle;
import android.view.View;

import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.bean.message.KW_Message;
import com.brivolio.android.kuaiwensdk.fragment.head.KW_HeadQuestionDetailFragment;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;

final class AdmireQuestionClickListener implements View.OnClickListener {
	final AdmireMessageAdapter adapter;
	private final KW_Message message;

	AdmireQuestionClickListener(AdmireMessageAdapter adapter, KW_Message message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		((View) v.getParent()).setBackgroundResource(ResourceUtils.getColorId(
				adapter.context, "kwwhite"));
		String question_id = message.question_id;
		Bundle bundle = new Bundle();
		bundle.putString("question_id", question_id);
		KW_HeadQuestionDetailFragment fragment = new KW_HeadQuestionDetailFragment();
		fragment.setArguments(bundle);
		// Unlike AdmireAnswerClickListener, the tag is questionDetailPath alone, the same for
		// every question.
		adapter.mainActivity.showFragment(
				fragment, KuaiwenConfig.questionDetailPath, 1);

	}
}
