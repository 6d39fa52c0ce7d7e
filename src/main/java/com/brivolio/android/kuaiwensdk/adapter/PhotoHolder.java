/*
 * Holds the delete button and image view of one grid cell, together with the adapter it belongs
 * to.
 */
package com.brivolio.android.kuaiwensdk.adapter;

import android.widget.ImageView;

import com.loopj.android.image.SmartImageView;

final class PhotoHolder {
    PhotoHolder(HeadAskGridAdapter adapter) {
        this.adapter = adapter;
    }

    final HeadAskGridAdapter adapter;

    ImageView deleteButton;

    SmartImageView smartImage;

}
