package com.brivolio.android.kuaiwensdk.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * The share panel's actions. The buttons and the chosen texts go to the third-party share
 * platforms (SharePlatform); sendText puts the text on the clipboard.
 */
public class ShareHelper {
	private Context context;

	public ShareHelper(Context context) {
		this.context = context;
	}

	public void cancel() {
		SharePlatform.cancel();
	}

	public void onFirstButtonClick() {
		SharePlatform.share(context, "first", null);
	}

	public void onSecondButtonClick() {
		SharePlatform.share(context, "second", null);
	}

	public void onTextSelected(String text) {
		SharePlatform.share(context, "text", text);
	}

	public void sendText(String text) {
		ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
	}
}
