/*
 * Watches the comment input through EmojiInputWatcher. It recolors the submit text when the input
 * is empty, warns at 500 characters and re-evaluates the add button after every change.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;

import com.brivolio.android.kuaiwensdk.utils.EmojiInputWatcher;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;

final class AddCommentTextWatcher extends EmojiInputWatcher {
	final KW_HeadAddCommentFragment fragment;

	AddCommentTextWatcher(KW_HeadAddCommentFragment kw_headaddcommentfragment,
			EditText editText, Context context) {
		super(editText, context);
		fragment = kw_headaddcommentfragment;
	}

	@Override
	public final void onTextUpdated(EditText editText) {
		// Only an empty input changes the color here.
		if (TextUtils.isEmpty(editText.getText().toString()))
			fragment.rightText
					.setTextColor(fragment.getResources().getColor(
							ResourceUtils.getColorId(fragment.context,
									"title_not_commit")));
	}

	@Override
	public final void onAfterChange(EditText editText, Editable editable, int selectionStart, int selectionEnd) {
		// The toast fires when the text reaches 500 characters and again on each later change
		// while it stays that long.
		if (editable.toString().length() >= 500)
			fragment.showToast("评论不能超过500字哦！");
		fragment.updateAddButtonState();
	}

}
