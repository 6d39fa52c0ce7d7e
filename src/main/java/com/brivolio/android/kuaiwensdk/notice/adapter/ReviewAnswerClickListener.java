/*
 * Handles a tap on the answer text of a review-message row. It turns the grandparent of the tapped
 * view white, one level above the view that the other listeners change. It then opens an
 * answer-detail fragment for the row's answer_id through the adapter's mainActivity. A new
 * instance is made on each bind, so it keeps that row's message.
 */
package com.brivolio.android.kuaiwensdk.notice.adapter;

import android.os.Bundle;
import android.view.View;

import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.bean.message.KW_Message;
import com.brivolio.android.kuaiwensdk.fragment.head.KW_HeadAnswerDetailFragment;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;

/**
 * @ClassName: ReviewAnswerClickListener
 * @Description: 点击回答，跳转到回答的详情界面
 */
final class ReviewAnswerClickListener implements View.OnClickListener {
	final ReviewMessageAdapter adapter;
	private final KW_Message message;

	ReviewAnswerClickListener(ReviewMessageAdapter adapter, KW_Message message) {
		this.adapter = adapter;
		this.message = message;
	}

	@Override
	public void onClick(View v) {
		((View) v.getParent().getParent())
				.setBackgroundResource(ResourceUtils.getColorId(
				adapter.context, "kwwhite"));
		String answer_id = message.answer_id;
		Bundle bundle = new Bundle();
		bundle.putString("answer_id", answer_id);
		KW_HeadAnswerDetailFragment fragment = new KW_HeadAnswerDetailFragment();
		fragment.setArguments(bundle);
		// The tag is answerDetailPath alone, while AdmireAnswerClickListener appends the answer id
		// to it.
		adapter.mainActivity.showFragment(
				fragment, KuaiwenConfig.answerDetailPath, 1);
	}
}
