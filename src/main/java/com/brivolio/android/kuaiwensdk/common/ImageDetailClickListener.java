package com.brivolio.android.kuaiwensdk.common;

import android.view.View;

/**
 * Any click on the attached view leaves the image detail screen.
 */
final class ImageDetailClickListener
		implements View.OnClickListener {
	final KW_ImageDetailFragment fragment;

	ImageDetailClickListener(KW_ImageDetailFragment paramImageDetailFragment) {
		this.fragment = paramImageDetailFragment;
	}

	@Override
	public final void onClick(View paramView) {
		this.fragment.goBack();
	}
}
