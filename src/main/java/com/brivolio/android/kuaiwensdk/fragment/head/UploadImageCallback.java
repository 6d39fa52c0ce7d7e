/*
 * Handles the reply to uploading one image for an answer. On either outcome the add-picture view
 * comes back and the progress bar hides. On error_code "0", the returned image URL is inserted
 * into the answer text at the caret, and the whole text is rebuilt through RichTextBuilder.
 */
package com.brivolio.android.kuaiwensdk.fragment.head;

import android.text.Editable;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.brivolio.android.kuaiwensdk.bean.common.KW_Common;
import com.brivolio.android.kuaiwensdk.utils.JsonParser;
import com.brivolio.android.kuaiwensdk.utils.RichTextBuilder;
import com.brivolio.android.kuaiwensdk.utils.ToastUtils;

import java.io.File;

final class UploadImageCallback extends RequestCallBack<String> {
	final KW_HeadAddAnswerFragment fragment;
	private final File imageFile;

	UploadImageCallback(KW_HeadAddAnswerFragment addAnswerFragment, File imageFile) {
		super();
		fragment = addAnswerFragment;
		this.imageFile = imageFile;
	}

	@Override
	public final void onFailure(HttpException httpexception, String s) {
		fragment.addPicView.setVisibility(View.VISIBLE);
		fragment.loadingBar.setVisibility(View.GONE);
		ToastUtils.showToast(fragment.context, "上传图片失败");
	}

	@Override
	public final void onSuccess(ResponseInfo<String> responseinfo) {
		KW_Common kw_common = JsonParser.fromJson(responseinfo
				.result, com.brivolio.android.kuaiwensdk.bean.common.KW_Common.class);
		fragment.loadingBar.setVisibility(View.GONE);
		fragment.addPicView.setVisibility(View.VISIBLE);
		if ("0".equals(kw_common.error_code)) {
			// This URL-to-file entry lets RichTextBuilder find the local file for the URL when it
			// rebuilds the text.
			fragment.fileMap.put(kw_common.image_url, imageFile);
			// The caret is read before the next line moves it to the end, so the URL goes where
			// the user was typing. With the caret at offset 5 of "hello world", the URL lands
			// right after "hello".
			int start = fragment.answerEdit.getSelectionStart();
			Editable editable = fragment.answerEdit.getText();
			fragment.answerEdit.setSelection(fragment.answerEdit.getText()
					.toString().length());
			editable.insert(start, kw_common.image_url);
			fragment.answerEdit.setText(RichTextBuilder.parseRichText(fragment.answerEdit
					.getText().toString(),
					fragment.context, fragment.fileMap,
					fragment.editWidth));
			// Link movement keeps clickable spans in the rebuilt text working, and the caret is
			// then put back at the end.
			fragment.answerEdit.setMovementMethod(LinkMovementMethod.getInstance());
			fragment.answerEdit.setSelection(fragment.answerEdit.getText()
					.toString().length());
		}
	}
}
