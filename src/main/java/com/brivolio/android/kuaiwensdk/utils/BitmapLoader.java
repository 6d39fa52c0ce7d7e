/*
 * Decodes an image file scaled down by an integer factor chosen from its longer side, reading only
 * the bounds first so no pixels are allocated before the factor is known. The static lists are
 * shared state, and savedImagePaths gains one entry for each image that ImageTempFiles.saveImage
 * writes.
 */
package com.brivolio.android.kuaiwensdk.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class BitmapLoader
{
  public static int loadCount = 0;
  public static boolean enabled = true;
  public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();
  public static List<String> paths = new ArrayList<String>();
  public static List<String> savedImagePaths = new ArrayList<String>();

  public static Bitmap decodeSampled(String path)
    throws IOException
  {
    // A missing or unreadable file throws here, before any decoding starts.
    BufferedInputStream sizeInputStream = new BufferedInputStream(new FileInputStream(new File(path)));
    BitmapFactory.Options sizeOpts = new BitmapFactory.Options();
    sizeOpts.inJustDecodeBounds = true;
    BitmapFactory.decodeStream(sizeInputStream, null, sizeOpts);
    sizeInputStream.close();
    BitmapFactory.Options decodeOpts = new BitmapFactory.Options();
    decodeOpts.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(path, decodeOpts);
    decodeOpts.inJustDecodeBounds = false;
    float maxDimension = 900.0F;
    // For a 2000×1500 image, 2000/900 is 2.22, which truncates to 2, plus 1 gives inSampleSize 3.
    // A longer side of 900 or less keeps 1.
    int sampleSize = 1;
    // A square image takes the first branch, like a wider one.
    if ((decodeOpts.outWidth >= decodeOpts.outHeight) && (decodeOpts.outWidth > maxDimension))
      sampleSize = (int)(decodeOpts.outWidth / maxDimension) + 1;
    else if ((decodeOpts.outWidth < decodeOpts.outHeight) && (decodeOpts.outHeight > maxDimension))
      sampleSize = (int)(decodeOpts.outHeight / maxDimension) + 1;
    decodeOpts.inSampleSize = (sampleSize > 0 ? sampleSize : 1);
    return BitmapFactory.decodeFile(path, decodeOpts);
  }
}
