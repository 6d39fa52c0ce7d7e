package com.brivolio.android.kuaiwensdk.fragment.head;

import android.graphics.Bitmap;
import android.os.Message;

import com.brivolio.android.kuaiwensdk.utils.BitmapLoader;
import com.brivolio.android.kuaiwensdk.utils.ImageTempFiles;

import java.io.IOException;

/**
 * Decodes each pending path in order and saves a temp copy. It posts message 1 after each success
 * and once more at the end.
 */
final class ImageLoadRunnable implements Runnable {

    final KW_HeadAskFragment fragment;

    ImageLoadRunnable(KW_HeadAskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // loadCount is both the next index and the progress count. The loop ends when it equals
        // paths.size().
        while (BitmapLoader.loadCount != BitmapLoader.paths.size()) {
            try {
                String path = BitmapLoader.paths.get(BitmapLoader.loadCount);
                Bitmap bm = BitmapLoader.decodeSampled(path);
                BitmapLoader.bitmaps.add(bm);
                // The temp name is the last path segment without its extension, if it has one. For
                // example, "/a/b/img.jpg" gives "img" and "/a.b/img" gives "img".
                ImageTempFiles.saveImage(bm, path.substring(path.lastIndexOf("/") + 1).replaceFirst("\\.[^.]*$", "") + "");
                BitmapLoader.loadCount++;
                Message message = new Message();
                message.what = 1;
                fragment.handler.sendMessage(message);
            } catch (IOException e) {
                e.printStackTrace();
                // skip the failed image so the loop can finish
                BitmapLoader.loadCount++;
            }
        }
        Message message = new Message();
        message.what = 1;
        fragment.handler.sendMessage(message);
    }
}
