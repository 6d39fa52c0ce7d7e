/*
 * Runs once on the thread that CacheSizeManager starts. It seeds the manager's total size, file
 * count and per-file times from the files already in the cache directory, using each file's
 * last-modified stamp as its time. A null listing leaves the counters at zero.
 */
package com.brivolio.android.kuaiwensdk.utils;

import java.io.File;

final class CacheSizeScanner
  implements Runnable
{
  final CacheSizeManager owner;

  CacheSizeScanner(CacheSizeManager owner)
  {
    this.owner = owner;
  }

  @Override
  public final void run()
  {
    File[] files = owner.directory.listFiles();
    if (files != null)
    {
      int len = files.length;
      int i = 0;
      int total = 0;
      int count = 0;
      while (true)
      {
        if (i >= len)
        {
          owner.totalSize.set(total);
          owner.fileCount.set(count);
          return;
        }
        File file = files[i];
        total = (int)(total + file.length());
        count++;
        owner.fileTimes.put(file, Long.valueOf(file.lastModified()));
        i += 1;
      }
    }
  }
}
