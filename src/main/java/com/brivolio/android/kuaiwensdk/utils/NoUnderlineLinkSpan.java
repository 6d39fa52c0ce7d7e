/*
 * A URL span drawn in the "link" color resource without an underline. Its onClick is empty, so
 * tapping the link opens nothing.
 */
package com.brivolio.android.kuaiwensdk.utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

class NoUnderlineLinkSpan extends URLSpan {
	private final Context context;

	NoUnderlineLinkSpan(String url, Context context) {
		super(url);
		this.context = context;
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void updateDrawState(TextPaint paint) {
		paint.setColor(this.context.getResources().getColor(
				ResourceUtils.getColorId(this.context, "link")));
		paint.setUnderlineText(false);
	}
}
