/*
 * A string cache kept as files in the "ACache" folder under the app cache directory, with one
 * instance per folder and process. putAsString prefixes each value with a seven-day expiry stamp
 * through CacheValueCodec and writes it to a file named from the key's hash. CacheSizeManager then
 * records the file and evicts the oldest files when over its limits. getAsString reads the value
 * back and deletes it if expired. I/O errors are printed, not thrown.
 */
package com.brivolio.android.kuaiwensdk.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class FileCache
{
  private static Map<String, FileCache> instances = new HashMap<String, FileCache>();
  private CacheSizeManager storage;

  private FileCache(File directory)
  {
    if ((directory.exists()) || (directory.mkdirs()))
    {
      this.storage = new CacheSizeManager(this, directory, (byte)0);
      return;
    }
    throw new RuntimeException("can't make dirs in " + directory.getAbsolutePath());
  }

  public static FileCache getInstance(Context context)
  {
    FileCache cache = null;
    File cacheDir = new File(context.getCacheDir(), "ACache");
    String key = cacheDir.getAbsoluteFile() + getProcessSuffix();
    cache = instances.get(key);
    if (cache == null)
    {
      cache = new FileCache(cacheDir);
      instances.put(cacheDir.getAbsolutePath() + getProcessSuffix(), cache);
    }
    return cache;
  }

  private static String getProcessSuffix()
  {
    return "_" + android.os.Process.myPid();
  }

  public final String getAsString(String key)
  {
    String value = null;
    // touch stamps the current time on the key's file, so a read counts as recent use in eviction
    // order.
    File cacheFile = this.storage.touch(key);
    if (cacheFile.exists())
    {
      BufferedReader reader = null;
      boolean expired = false;
      try
      {
        reader = new BufferedReader(new FileReader(cacheFile));
        StringBuilder builder = new StringBuilder();
        char[] chars = new char[1024];
        int count;
        while ((count = reader.read(chars)) != -1)
          builder.append(chars, 0, count);
        String text = builder.toString();
        if (!CacheValueCodec.isExpired(text))
          value = CacheValueCodec.stripTimestamp(text);
        else
          expired = true;
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      finally
      {
        try
        {
          if (reader != null)
            reader.close();
        }
        catch (IOException e)
        {
          e.printStackTrace();
        }
      }
      // an expired entry is deleted once its reader is closed
      if (expired)
        CacheSizeManager.removeFile(this.storage, key);
    }
    // Null for a missing file, an expired value or a read error.
    return value;
  }

  public final void putAsString(String key, String value)
  {
    value = CacheValueCodec.withTimestamp(value);
    File cacheFile = this.storage.fileFor(key);
    BufferedWriter writer = null;
    try
    {
      writer = new BufferedWriter(new FileWriter(cacheFile), 1024);
      writer.write(value);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    finally
    {
      try
      {
        if (writer != null)
        {
          writer.flush();
          writer.close();
        }
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      // This runs in finally, so the file is recorded and eviction is checked even when the write
      // failed.
      CacheSizeManager.recordFile(this.storage, cacheFile);
    }
  }
}
