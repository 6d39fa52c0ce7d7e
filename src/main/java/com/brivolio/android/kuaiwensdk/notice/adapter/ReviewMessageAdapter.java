/*
 * Binds one KW_Message to a row of the review-message list, in the same way as
 * AdmireMessageAdapter with a few differences. Events 101 and 96 hide the nickname and avatar, and
 * event 101 takes its label from modify_state. The praise count is shown only together with an
 * answer. Rows that are not "0" get a transparent color instead of a drawable.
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

public final class ReviewMessageAdapter extends ListAdapterBase {
	/**
	 * Shared across rows and cleared for each one, so an unmatched event_id, or event 101 with a
	 * modify_state other than "1" or "-1", shows no text.
	 */
	private String operationText;

	public ReviewMessageAdapter(Context context, List item, int layoutId) {
		super(context, item, layoutId);
	}

	@Override
	public void bindView(ViewHolder holder, Object item, int position) {
		KW_Message message = (KW_Message) item;
		final String event_id = message.event_id;
		// 根据 status 设置条目背景
		if ("0".equals(message.status)) {
			holder.findView(
					ResourceUtils.getViewId(context, "kw_admire_item"))
					.setBackgroundResource(
							ResourceUtils.getColorId(context, "message_bg"));
		} else {
			holder.findView(
					ResourceUtils.getViewId(context, "kw_admire_item"))
					.setBackgroundResource(
							ResourceUtils.getColorId(context,
									"transparent_bg"));
		}

		// Events 101 and 96 hide the nickname and avatar while all others show them; the image
		// load below still runs when the avatar is hidden.
		if ("101".equals(event_id) || "96".equals(event_id)) {
			holder.getChildView(
					ResourceUtils.getViewId(context, "kw_user_nickname_tv"))
					.setVisibility(View.GONE);
			holder.getChildView(
					ResourceUtils.getViewId(context, "kw_user_head_iv"))
					.setVisibility(View.GONE);
		} else {
			holder.getChildView(
					ResourceUtils.getViewId(context, "kw_user_nickname_tv"))
					.setVisibility(View.VISIBLE);
			holder.getChildView(
					ResourceUtils.getViewId(context, "kw_user_head_iv"))
					.setVisibility(View.VISIBLE);
		}
		operationText = "";
		// For event 101, modify_state "1" and "-1" each select a label. Any other value leaves it
		// empty, and so does null, because TextUtils.equals handles null.
		if ("101".equals(event_id)) {
			if (TextUtils.equals(message.modify_state, "1")) {
				operationText = "提交的问题编辑通过了审核";
			} else if (TextUtils.equals(message.modify_state, "-1")) {
				operationText = "提交的问题编辑没有通过审核 ";
			}
		} else if ("100".equals(event_id)) {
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

		// Row 0 hides first_line and later rows show it; both branches set it, so a reused row
		// view gets the right state.
		if (0 == position) {
			holder.getChildView(ResourceUtils.getViewId(context, "first_line"))
					.setVisibility(View.GONE);
		} else {
			holder.getChildView(ResourceUtils.getViewId(context, "first_line"))
					.setVisibility(View.VISIBLE);
		}
		holder.setText(
				ResourceUtils.getViewId(context, "kw_question_content_tv"),
				message.question_content);

		// The avatar corners are rounded by 5 dp, converted to pixels for the device.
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

		// The answer view and praise_num_tv are shown and filled together, or both hidden when
		// question_answer is empty or null; praise_num is never checked on its own.
		if (TextUtils.isEmpty(message.question_answer)) {
			holder.getChildView(
					ResourceUtils.getViewId(context, "kw_question_answer_tv"))
					.setVisibility(View.GONE);
			holder.getChildView(
					ResourceUtils.getViewId(context, "praise_num_tv"))
					.setVisibility(View.GONE);
		} else {
			holder.getChildView(
					ResourceUtils.getViewId(context, "kw_question_answer_tv"))
					.setVisibility(View.VISIBLE);
			holder.getChildView(
					ResourceUtils.getViewId(context, "praise_num_tv"))
					.setVisibility(View.VISIBLE);
			holder.setText(
					ResourceUtils.getViewId(context, "kw_question_answer_tv"),
					message.question_answer);
			holder.setText(ResourceUtils.getViewId(context, "praise_num_tv"),
					message.praise_num);
		}
		// The content text was set above; here only its visibility follows whether
		// question_content is empty.
		if (TextUtils.isEmpty(message.question_content)) {
			holder.getChildView(
					ResourceUtils.getViewId(context, "kw_question_content_tv"))
					.setVisibility(View.GONE);
		} else {
			holder.getChildView(
					ResourceUtils.getViewId(context, "kw_question_content_tv"))
					.setVisibility(View.VISIBLE);
		}
		// New listeners are made on each bind and capture this row's message, so a reused view
		// opens the current item's detail.
		holder.findView(
				ResourceUtils.getViewId(context, "kw_question_content_tv"))
				.setOnClickListener(new ReviewQuestionClickListener(this, message));
		// 设置回复内容点击事件
		holder.findView(
				ResourceUtils.getViewId(context, "kw_question_answer_tv"))
				.setOnClickListener(new ReviewAnswerClickListener(this, message));
		// The bottom views hide only for the last row when items.size() is not a multiple of 20.
		// With 21 items, 21 % 20 = 1, so row 20 hides them; with 20 items the result is 0, so row
		// 19 keeps them.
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
