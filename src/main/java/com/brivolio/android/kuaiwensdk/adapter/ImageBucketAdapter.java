/*
 * Binds each ImageBucket of the picker's folder list into a row that ListAdapterBase builds from
 * the given layout id. The folder's first image is loaded from its local file through Universal
 * Image Loader, and the name, image count and selection mark follow the bucket's state.
 */
package com.brivolio.android.kuaiwensdk.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.brivolio.android.kuaiwensdk.base.ListAdapterBase;
import com.brivolio.android.kuaiwensdk.base.ViewHolder;
import com.brivolio.android.kuaiwensdk.common.ImageBucket;
import com.brivolio.android.kuaiwensdk.utils.DisplayOptionsFactory;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The picker's folder list: first image, name, image count, and the mark of the tapped folder.
 */
public final class ImageBucketAdapter extends ListAdapterBase<ImageBucket> {
	public ImageBucketAdapter(Context context, List<ImageBucket> folders, int layoutId) {
		super(context, folders, layoutId);
	}

	@Override
	public final void bindView(ViewHolder holder, ImageBucket folder, int position) {
		// get(0) needs every folder to hold at least one image; loadFolders creates a bucket only
		// while adding an image to it.
		ImageLoader.getInstance().displayImage("file://" + folder.imageList.get(0).imagePath,
				(ImageView) holder.findView(ResourceUtils.getViewId(context, "kw_image")),
				DisplayOptionsFactory.defaultDisplayOptions(context));
		holder.setText(ResourceUtils.getViewId(context, "kw_name"), folder.bucketName);
		holder.setText(ResourceUtils.getViewId(context, "kw_count"), "" + folder.imageList.size());
		holder.findView(ResourceUtils.getViewId(context, "kw_isselected"))
				.setVisibility(folder.isSelected() ? View.VISIBLE : View.GONE);
	}
}
