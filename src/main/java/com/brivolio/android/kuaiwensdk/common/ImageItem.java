package com.brivolio.android.kuaiwensdk.common;

import java.io.Serializable;

/**
 * One image of the device's MediaStore, as the picker grid shows it.
 */
public class ImageItem implements Serializable {
	public String imageId;
	public String imagePath;
	public boolean isSelected;
}
