/*
 * Loading listener for the image detail fragment that hides its loadingView once the image either
 * arrives or fails to load. Start and cancel do nothing, so a cancelled load leaves the loading
 * view as it was.
 */
package com.brivolio.android.kuaiwensdk.common;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class ImageLoadingCallback
		implements ImageLoadingListener {
	final KW_ImageDetailFragment fragment;

	ImageLoadingCallback(KW_ImageDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public final void onLoadingComplete(String imageUri, View view,
			Bitmap loadedImage) {
		this.fragment.loadingView.setVisibility(View.GONE);
	}

	@Override
	public final void onLoadingFailed(String imageUri,
			View view, FailReason failReason) {
		this.fragment.loadingView.setVisibility(View.GONE);
	}

	@Override
	public final void onLoadingStarted(String imageUri, View view) {
	}
}
