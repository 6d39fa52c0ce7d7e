/*
 * Builds the picker's first screen. loadFolders queries the external image table of MediaStore
 * once and groups the rows by bucket id, and ImageBucketAdapter binds the resulting list. The
 * "from" and "qid" arguments are only stored here, for FolderItemClickListener, which is given
 * this fragment. loadFolders is static and is also used by KW_ChoiceImageGridFragment to gather
 * every image when no folder is given.
 */
package com.brivolio.android.kuaiwensdk.common;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.brivolio.android.kuaiwensdk.adapter.ImageBucketAdapter;
import com.brivolio.android.kuaiwensdk.base.KW_BaseFragment;
import com.brivolio.android.kuaiwensdk.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 选择图片的相册列表: the device's image folders from MediaStore. A tap opens the folder's grid
 * (FolderItemClickListener), which gets this screen's "from" and question id.
 */
public class KW_ChoicPicFolderFragment extends KW_BaseFragment {
	List<ImageBucket> folders;
	ImageBucketAdapter adapter;
	String from;
	String questionId;
	private GridView gridView;

	/**
	 * Reads every image of the device from MediaStore, grouped by folder in the order found.
	 */
	static List<ImageBucket> loadFolders(Context context) {
		// Keyed by bucket id, not by name; the LinkedHashMap keeps folders in the order in which
		// their first image came from the cursor.
		LinkedHashMap<String, ImageBucket> buckets = new LinkedHashMap<String, ImageBucket>();
		// With no selection and no sort order, this returns every image row in the provider's
		// default order. The indexes below follow this projection: 0 is the id, 1 the bucket id, 2
		// the bucket name and 3 the file path.
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
						MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA },
				null, null, null);
		// query may return null, and then the folder list is simply empty.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ImageBucket bucket = buckets.get(cursor.getString(1));
				if (bucket == null) {
					bucket = new ImageBucket();
					bucket.bucketName = cursor.getString(2);
					buckets.put(cursor.getString(1), bucket);
				}
				ImageItem image = new ImageItem();
				image.imageId = cursor.getString(0);
				image.imagePath = cursor.getString(3);
				bucket.imageList.add(image);
			}
			cursor.close();
		}
		return new ArrayList<ImageBucket>(buckets.values());
	}

	@Override
	protected View createContentView(LayoutInflater inflater, ViewGroup container) {
		View v = inflater.inflate(ResourceUtils.getLayoutId(context, "kw_image_bucket_fragment"), container, false);
		gridView = (GridView) v.findViewById(ResourceUtils.getViewId(context, "gridview"));
		return v;
	}

	@Override
	protected void initView() {
		titleText.setText("相册");
		if (getArguments() != null) {
			from = getArguments().getString("from");
			questionId = getArguments().getString("qid");
		}
		folders = loadFolders(context);
		adapter = new ImageBucketAdapter(context, folders, ResourceUtils.getLayoutId(context, "kw_choice_item_image_bucket"));
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new FolderItemClickListener(this));
	}
}
