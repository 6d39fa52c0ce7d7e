/*
 * Click handler for a photo's delete button in the ask grid. It removes the photo at its position
 * from BitmapLoader's three parallel lists, deletes the matching temp file, lowers the load count,
 * and sends message 1 to the adapter's handler.
 */
package com.brivolio.android.kuaiwensdk.adapter;

import android.view.View;

import com.brivolio.android.kuaiwensdk.utils.BitmapLoader;
import com.brivolio.android.kuaiwensdk.utils.ImageTempFiles;

final class PhotoDeleteListener implements View.OnClickListener {
    PhotoDeleteListener(HeadAskGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    final HeadAskGridAdapter adapter;

    private final int position;

    @Override
    public final void onClick(View v) {
        // file name without directory and extension
        String imageName = BitmapLoader.paths.get(position).substring(BitmapLoader.paths.get(position).lastIndexOf("/") + 1).replaceFirst("\\.[^.]*$", "");
        // The name must be taken before these removals, because they shift later entries down. For
        // example, "/x/y/IMG_3.jpg" gives "IMG_3", and "IMG_3.JPEG" is deleted. The three lists
        // are index-aligned, so each must lose the same position.
        BitmapLoader.bitmaps.remove(position);
        BitmapLoader.paths.remove(position);
        BitmapLoader.savedImagePaths.remove(position);
        ImageTempFiles.deleteImage(imageName + ".JPEG");
        BitmapLoader.loadCount--;
        adapter.handler.obtainMessage(1).sendToTarget();
    }
}
