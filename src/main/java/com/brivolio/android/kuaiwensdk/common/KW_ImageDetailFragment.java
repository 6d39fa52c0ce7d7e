/*
 * Shows one image full screen. initView hands the "url" argument to Universal Image Loader along
 * with an ImageLoadingCallback given this fragment, and a tap on the image goes to
 * ImageDetailClickListener. loadingView is package-visible, so those helper classes can reach it.
 */
package com.brivolio.android.kuaiwensdk.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.brivolio.android.kuaiwensdk.base.KW_BaseFragment;
import com.brivolio.android.kuaiwensdk.utils.DisplayOptionsFactory;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;

/**
 * 查看大图: 显示参数 url 的图片, 点一下返回
 */
public class KW_ImageDetailFragment extends KW_BaseFragment {
	private ImageView imageView;
	View loadingView;

	@Override
	protected final View createContentView(LayoutInflater inflater, ViewGroup container) {
		View view = inflater.inflate(ResourceUtils.getLayoutId(context, "kw_image_detail"), container, false);
		imageView = (ImageView) view.findViewById(ResourceUtils.getViewId(context, "kw_image"));
		loadingView = view.findViewById(ResourceUtils.getViewId(context, "img_loading"));
		imageView.setOnClickListener(new ImageDetailClickListener(this));
		return view;
	}

	@Override
	protected final void initView() {
		// This needs arguments carrying "url"; a fragment opened without arguments fails here,
		// because getArguments() then returns null.
		ImageLoader.getInstance().displayImage(getArguments().getString("url"), imageView,
				DisplayOptionsFactory.defaultDisplayOptions(context), new ImageLoadingCallback(this));
	}
}
