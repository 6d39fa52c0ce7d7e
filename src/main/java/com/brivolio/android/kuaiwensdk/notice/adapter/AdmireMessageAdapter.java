/*
 * Binds one KW_Message to a row of the admire-message list. bindView picks an operation label from
 * event_id and sets the background from status. It fills the texts and a rounded avatar, hides
 * empty parts, and attaches per-row listeners that open question or answer detail. Divider views
 * are hidden at the top of the first row and at the bottom of the last row of a short list.
 */
package com.brivolio.android.kuaiwensdk.notice.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivolio.android.kuaiwensdk.base.ListAdapterBase;
import com.brivolio.android.kuaiwensdk.base.ViewHolder;
import com.brivolio.android.kuaiwensdk.bean.message.KW_Message;
import com.brivolio.android.kuaiwensdk.utils.CommonUtils;
import com.brivolio.android.kuaiwensdk.utils.DisplayOptionsFactory;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;

import java.util.List;

public final class AdmireMessageAdapter extends ListAdapterBase {
	/**
	 * Kept as a field across bindView calls and cleared for each row, so an event_id outside 94 to
	 * 100 shows no text.
	 */
	private String operationText;

	public AdmireMessageAdapter(Context context, List item, int layoutId) {
		super(context, item, layoutId);
	}

	@Override
	public void bindView(ViewHolder holder, Object item, int position) {
		KW_Message message = (KW_Message) item;
		final String event_id = message.event_id;

		operationText = "";
		// The literal comes first in each comparison, so a null event_id matches nothing and the
		// label stays empty.
		if ("100".equals(event_id)) {
			operationText = "回答了该问题";
		} else if ("99".equals(event_id)) {
			operationText = "邀请我回答";
		} else if ("98".equals(event_id)) {
			operationText = "关注了我";
		} else if ("97".equals(event_id)) {
			operationText = "评论了我的回答";
		} else if ("96".equals(event_id)) {
			operationText = "您已通过“游戏快问”的认证";
		} else if ("95".equals(event_id)) {
			operationText = "赞了我的回答";
		} else if ("94".equals(event_id)) {
			operationText = "感谢了我";
		}

		// Row 0 hides first_line and every other row shows it; both branches set it, so a row view
		// reused for another position takes the right state.
		if (0 == position) {
			holder.getChildView(ResourceUtils.getViewId(context, "first_line"))
					.setVisibility(View.GONE);
		} else {
			holder.getChildView(ResourceUtils.getViewId(context, "first_line"))
					.setVisibility(View.VISIBLE);
		}
		// 根据 status 设置条目背景
		if ("0".equals(message.status)) {
			// A status of "0" gets the message_bg color; any other value, null included, gets the
			// kw_bg_round_white drawable.
			holder.findView(
					ResourceUtils.getViewId(context, "kw_admire_item"))
					.setBackgroundResource(
							ResourceUtils.getColorId(context, "message_bg"));
		} else {
			holder.findView(
					ResourceUtils.getViewId(context, "kw_admire_item"))
					.setBackgroundResource(
							ResourceUtils.getDrawableId(context,
									"kw_bg_round_white"));
		}
		holder.setText(
				ResourceUtils.getViewId(context, "kw_question_content_tv"),
				message.question_content);

		// The avatar from message.photo is drawn with rounded corners of 5 dp, converted to pixels
		// for the device.
		ImageLoader.getInstance().displayImage(
				message.photo,
				(ImageView) holder.findView(ResourceUtils.getViewId(context,
						"kw_user_head_iv")),
				DisplayOptionsFactory.roundedDisplayOptions(context,
						CommonUtils.dpToPx(context, 5.0F)));
		holder.setText(
				ResourceUtils.getViewId(context, "kw_user_nickname_tv"),
				message.nickname);
		holder.setText(
				ResourceUtils.getViewId(context, "kw_user_operation_tv"),
				operationText);

		// An empty or null question_answer hides the answer view, and its text is set only when it
		// is shown.
		if (TextUtils.isEmpty(message.question_answer)) {
			holder.getChildView(
					ResourceUtils.getViewId(context, "kw_question_answer_tv"))
					.setVisibility(View.GONE);
		} else {
			holder.getChildView(
					ResourceUtils.getViewId(context, "kw_question_answer_tv"))
					.setVisibility(View.VISIBLE);
			holder.setText(
					ResourceUtils.getViewId(context, "kw_question_answer_tv"),
					message.question_answer);
		}
		// The content text was already set above; this only toggles visibility, so an empty or
		// null question_content leaves the view hidden.
		if (TextUtils.isEmpty(message.question_content)) {
			holder.getChildView(
					ResourceUtils.getViewId(context, "kw_question_content_tv"))
					.setVisibility(View.GONE);
		} else {
			holder.getChildView(
					ResourceUtils.getViewId(context, "kw_question_content_tv"))
					.setVisibility(View.VISIBLE);
		}
		// 设置问答内容点击事件
		holder.findView(
				ResourceUtils.getViewId(context, "kw_question_content_tv"))
				.setOnClickListener(new AdmireQuestionClickListener(this, message));
		// 设置回复内容点击事件
		holder.findView(
				ResourceUtils.getViewId(context, "kw_question_answer_tv"))
				.setOnClickListener(new AdmireAnswerClickListener(this, message));
		// The bottom views hide only on the last row, and only when the item count is not a
		// multiple of 20. With 35 items, 35 % 20 = 15, so row 34 hides them; with 40 items, 40 %
		// 20 = 0, so every row keeps them.
		if (items.size() % 20 != 0 && items.size() - 1 == position) {
			holder.getChildView(
					ResourceUtils.getViewId(context, "lv_item_bottom"))
					.setVisibility(View.GONE);
			holder.getChildView(
					ResourceUtils.getViewId(context, "lv_item_bottom_line"))
					.setVisibility(View.GONE);
		} else {
			holder.getChildView(
					ResourceUtils.getViewId(context, "lv_item_bottom"))
					.setVisibility(View.VISIBLE);
			holder.getChildView(
					ResourceUtils.getViewId(context, "lv_item_bottom_line"))
					.setVisibility(View.VISIBLE);
		}
	}

}
