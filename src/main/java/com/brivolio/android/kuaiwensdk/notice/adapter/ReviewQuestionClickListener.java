/*
 * Handles a tap on the question text of a review-message row. It turns the tapped view's parent
 * white, then builds a question-detail fragment whose arguments carry the row's question_id. The
 * fragment is shown through the adapter's mainActivity. A new instance is made on each bind, so
 * the message it holds is that row's.
 */
package com.brivolio.android.kuaiwensdk.notice.adapter;

import android.os.Bundle;
import android.view.View;

import com.brivolio.android.kuaiwensdk.KuaiwenConfig;
import com.brivolio.android.kuaiwensdk.bean.message.KW_Message;
import com.brivolio.android.kuaiwensdk.fragment.head.KW_HeadQuestionDetailFragment;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;

/**
 * @ClassName: ReviewQuestionClickListener
 * @Description: 点击问题，跳转到问题详情界面
 */
final class ReviewQuestionClickListener implements View.OnClickListener {
	final ReviewMessageAdapter adapter;
	private final KW_Message message;

	ReviewQuestionClickListener(ReviewMessageAdapter adapter, KW_Message message) {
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
		// The tag is questionDetailPath alone, so every question shares one tag.
		adapter.mainActivity.showFragment(
				fragment, KuaiwenConfig.questionDetailPath, 1);

	}
}
