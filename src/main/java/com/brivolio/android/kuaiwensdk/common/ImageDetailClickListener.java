/*
 * Tapping the bound view on the image detail fragment just calls its goBack.
 */
package com.brivolio.android.kuaiwensdk.common;

import android.view.View;

final class ImageDetailClickListener
		implements View.OnClickListener {
	final KW_ImageDetailFragment fragment;

	ImageDetailClickListener(KW_ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		this.fragment.goBack();
	}
}
