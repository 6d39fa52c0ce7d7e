/*
 * Manages JPEG files in an "image_temp/" folder under KuaiwenConfig.storagePath plus apiBasePath:
 * saving a bitmap there, deleting one file by name, or clearing the whole folder. Each saved path
 * is also appended to BitmapLoader.savedImagePaths.
 */
package com.brivolio.android.kuaiwensdk.utils;

import android.graphics.Bitmap;

import com.brivolio.android.kuaiwensdk.KuaiwenConfig;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageTempFiles
{
  /**
   * Holds the base path without the "image_temp/" folder.
   */
  public static String imageTempDir = KuaiwenConfig.storagePath + KuaiwenConfig.apiBasePath;

  public static void clearTempImages()
  {
    File file = new File(KuaiwenConfig.storagePath + KuaiwenConfig.apiBasePath + "image_temp/");

    if ((file.exists()) && (file.isDirectory()))
    {
      File[] files;
      // Deletes plain files, and one level of subfolders along with their files, then the folder
      // itself. File.delete removes only empty folders.
      int count = (files = file.listFiles()).length;
      for (int i = 0; i < count; i++)
      {
        File tempFile = files[i];
        if (tempFile.isFile())
        {
          tempFile.delete();
        }
        else if (tempFile.isDirectory())
        {
          for (File inner : tempFile.listFiles())
            inner.delete();
          tempFile.delete();
        }
      }

      file.delete();
    }
  }

  public static void saveImage(Bitmap bitmap, String imageName)
  {
    FileOutputStream os = null;
    LogUtils.log(ImageTempFiles.class, "保存图片");
    try
    {
      File tempDir = new File(KuaiwenConfig.storagePath + KuaiwenConfig.apiBasePath + "image_temp/");
      // mkdir creates only the last folder, so the base path must already exist. Otherwise the
      // stream constructor below throws FileNotFoundException, which is printed.
      if (!tempDir.exists())
        tempDir.mkdir();
      File imageFile = new File(tempDir, imageName + ".JPEG");
      os = new FileOutputStream(imageFile);
      // Written at JPEG quality 60 under imageName + ".JPEG", and deleteImage must be given the
      // name with that suffix.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 60, os);
      os.flush();
      os.close();
      BitmapLoader.savedImagePaths.add(imageFile.toString());
      LogUtils.log(ImageTempFiles.class, "已经保存");
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    finally
    {
      try
      {
        if (os != null)
          os.close();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
    }
  }

  public static void deleteImage(String fileName)
  {
    File file = new File(KuaiwenConfig.storagePath + KuaiwenConfig.apiBasePath + "image_temp/" + fileName);
    if (file.isFile())
      file.delete();
    file.exists();
  }
}
