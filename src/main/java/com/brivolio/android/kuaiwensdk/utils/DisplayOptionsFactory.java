/*
 * Builds Universal Image Loader display options for the SDK's image views, cached in memory and on
 * disk, with a bundled drawable shown while loading and for empty URIs; the second variant also
 * rounds corners.
 */
package com.brivolio.android.kuaiwensdk.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public final class DisplayOptionsFactory {

	/**
	 * kw_default_img serves as both the loading stub and the empty-URI image; if the drawable is
	 * missing, ResourceUtils logs it and the id is 0.
	 */
	public static DisplayImageOptions defaultDisplayOptions(Context context) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(ResourceUtils.getDrawableId(context, "kw_default_img"))
				.showImageForEmptyUri(ResourceUtils.getDrawableId(context, "kw_default_img"))
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.build();
		return options;
	}

	/**
	 * radius is in dp and is converted to pixels before it reaches RoundedBitmapDisplayer;
	 * kw_user_photo is the placeholder.
	 */
	public static DisplayImageOptions roundedDisplayOptions(Context context, int radius) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(ResourceUtils.getDrawableId(context, "kw_user_photo"))
				.showImageForEmptyUri(ResourceUtils.getDrawableId(context, "kw_user_photo"))
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.displayer(new RoundedBitmapDisplayer(CommonUtils.dpToPx(context, radius)))
				.build();
		return options;
	}

}
