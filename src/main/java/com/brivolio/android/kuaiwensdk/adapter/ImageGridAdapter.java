/*
 * Binds each ImageItem of a picker grid and handles taps on the picture itself. The selection is
 * kept in two places, the item's isSelected flag and selectedPaths keyed by image id, and the
 * click handler changes both together. The LinkedHashMap keeps the order in which images were
 * picked. After each change the SelectionListener hears the new count and the grid redraws.
 */
package com.brivolio.android.kuaiwensdk.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.brivolio.android.kuaiwensdk.base.ListAdapterBase;
import com.brivolio.android.kuaiwensdk.base.ViewHolder;
import com.brivolio.android.kuaiwensdk.common.ImageItem;
import com.brivolio.android.kuaiwensdk.utils.DisplayOptionsFactory;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The picker's image grid. A tap on a picture selects or unselects it and keeps selectedPaths
 * (image id to path) in step; past maxCount the handler gets what 0 (limit 3) or 1 (limit 1).
 */
public final class ImageGridAdapter extends ListAdapterBase<ImageItem> {
	public LinkedHashMap<String, String> selectedPaths = new LinkedHashMap<String, String>();
	private Handler handler;
	private int maxCount;
	/**
	 * This must be set before the first accepted tap, because onClick calls it without a null
	 * check.
	 */
	private SelectionListener selectionListener;

	public ImageGridAdapter(Context context, List<ImageItem> images, int layoutId, Handler handler, int maxCount) {
		super(context, images, layoutId);
		this.handler = handler;
		this.maxCount = maxCount;
	}

	public void setSelectionListener(SelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	@Override
	public final void bindView(ViewHolder holder, final ImageItem image, int position) {
		ImageView imageView = holder.findView(ResourceUtils.getViewId(context, "kw_image"));
		ImageLoader.getInstance().displayImage("file://" + image.imagePath, imageView,
				DisplayOptionsFactory.defaultDisplayOptions(context));
		holder.findView(ResourceUtils.getViewId(context, "kw_isselected"))
				.setVisibility(image.isSelected ? View.VISIBLE : View.GONE);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (image.isSelected) {
					image.isSelected = false;
					selectedPaths.remove(image.imageId);
				} else if (selectedPaths.size() < maxCount) {
					image.isSelected = true;
					selectedPaths.put(image.imageId, image.imagePath);
				} else {
					// A rejected tap returns before the listener call and the redraw, so nothing
					// changes on screen.
					handler.sendEmptyMessage(maxCount == 1 ? 1 : 0);
					return;
				}
				selectionListener.onSelectedCountChanged(selectedPaths.size());
				notifyDataSetChanged();
			}
		});
	}
}
