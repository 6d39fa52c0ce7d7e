package com.brivolio.android.kuaiwensdk.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.brivolio.android.kuaiwensdk.adapter.ImageGridAdapter;
import com.brivolio.android.kuaiwensdk.base.KW_BaseFragment;
import com.brivolio.android.kuaiwensdk.utils.BitmapLoader;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片: the images of one folder (argument "imagelist"), or of every folder when none is given.
 * Up to 1 image may be picked for an answer ("from" = "add_answer"); a question keeps up to 3, so
 * only the room left beside the pictures already attached (BitmapLoader.paths) may be picked.
 * The bottom button (ConfirmClickListener) confirms or cancels.
 */
public class KW_ChoiceImageGridFragment extends KW_BaseFragment {
	List<ImageItem> images;
	ImageGridAdapter adapter;
	String from;
	Button cancelButton;
	private GridView gridView;

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container) {
		View v = inflater.inflate(ResourceUtils.getLayoutId(context, "kw_image_grid_fragment"), container, false);
		gridView = (GridView) v.findViewById(ResourceUtils.getViewId(context, "gridview"));
		cancelButton = (Button) v.findViewById(ResourceUtils.getViewId(context, "bt"));
		return v;
	}

	@Override
	protected void initView() {
		titleText.setText("选择图片");
		from = getArguments().getString("from");
		images = (List<ImageItem>) getArguments().getSerializable("imagelist");
		if (images == null) {
			images = new ArrayList<ImageItem>();
			for (ImageBucket folder : KW_ChoicPicFolderFragment.loadFolders(context)) {
				images.addAll(folder.imageList);
			}
		}
		adapter = new ImageGridAdapter(context, images, ResourceUtils.getLayoutId(context, "kw_choice_item_image_grid"),
				new MaxSelectHandler(this), "add_answer".equals(from) ? 1 : 3 - BitmapLoader.paths.size());
		adapter.setSelectionListener(new SelectionCountUpdater(this));
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ImageItemClickListener(this));
		cancelButton.setText("取消");
		cancelButton.setOnClickListener(new ConfirmClickListener(this));
		backButton.setOnClickListener(new ClearSelectionClickListener(this));
	}

	// Left by the device's Back too: its images are unselected, as the back arrow does.
	@Override
	public void onDestroy() {
		super.onDestroy();
		for (ImageItem image : images)
			image.isSelected = false;
	}
}
