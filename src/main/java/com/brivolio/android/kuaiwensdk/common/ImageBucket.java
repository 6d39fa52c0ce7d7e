package com.brivolio.android.kuaiwensdk.common;

import java.util.ArrayList;
import java.util.List;

/**
 * One image folder of the device (a MediaStore bucket) and its images.
 */
public class ImageBucket {
	public String bucketName;
	public List<ImageItem> imageList = new ArrayList<ImageItem>();
	private boolean selected;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
