package com.brivolio.android.kuaiwensdk.utils;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Tracks the file count, total bytes and last-use time of each cache file, and evicts the least
 * recently used files once a write would pass 50,000,000 bytes. The count limit is
 * Integer.MAX_VALUE.
 */
public final class CacheSizeManager
{
  protected File directory;
  final Map<File, Long> fileTimes;
  final int countLimit;
  final long sizeLimit;
  final AtomicInteger fileCount;
  final FileCache cache;
  final AtomicLong totalSize;

  private CacheSizeManager(FileCache fileCache, File directory)
  {
    this.cache = fileCache;
    this.fileTimes = Collections.synchronizedMap(new HashMap<File, Long>());
    this.directory = directory;
    this.sizeLimit = 50000000L;
    this.countLimit = Integer.MAX_VALUE;
    this.totalSize = new AtomicLong();
    this.fileCount = new AtomicInteger();
    // The scanner fills the totals in the background. Until it finishes, count and size start from
    // zero.
    new Thread(new CacheSizeScanner(this)).start();
  }

  CacheSizeManager(FileCache fileCache, File directory, byte unused)
  {
    this(fileCache, directory);
  }

  /**
   * Returns the length of the evicted file, or 0 when nothing is tracked. Iterating a
   * synchronizedMap's entry set requires holding the map's lock.
   */
  final long evictOldestFile()
  {
    long size;
    if (this.fileTimes.isEmpty())
    {
      size = 0L;
    }
    else
    {
      File oldestFile = null;
      Long oldestTime = null;
      Set<Map.Entry<File, Long>> entrySet = this.fileTimes.entrySet();
      synchronized (this.fileTimes)
      {
        Iterator<Map.Entry<File, Long>> entryIter = entrySet.iterator();
        while (entryIter.hasNext())
        {
          Map.Entry<File, Long> nextEntry = entryIter.next();
          if (oldestFile == null)
          {
            oldestFile = nextEntry.getKey();
            oldestTime = nextEntry.getValue();
          }
          else
          {
            Long nextTime = nextEntry.getValue();
            if (nextTime.longValue() < oldestTime.longValue())
            {
              oldestFile = nextEntry.getKey();
              oldestTime = nextTime;
            }
          }
        }
      }
      // The length is read before deleting, because a deleted file reports 0. The entry goes
      // even if delete fails, as for a file that is already gone, so each call takes one off.
      size = oldestFile.length();
      oldestFile.delete();
      this.fileTimes.remove(oldestFile);
    }
    return size;
  }

  /**
   * Stamps both the file and the map with the current time. Keys whose file does not exist are
   * added to the map too.
   */
  final File touch(String key)
  {
    File target = fileFor(key);
    Long nowMs = Long.valueOf(System.currentTimeMillis());
    target.setLastModified(nowMs.longValue());
    this.fileTimes.put(target, nowMs);
    return target;
  }

  // Evicts the oldest files until both the count and the size limit leave room for the new file
  static void recordFile(CacheSizeManager manager, File file)
  {
    int curCount = manager.fileCount.get();
    while (true) {
        curCount++;
        if (curCount > manager.countLimit)
        {
          long evicted = manager.evictOldestFile();
          manager.totalSize.addAndGet(-evicted);
          curCount = manager.fileCount.addAndGet(-1);
        }
        else
        {
          manager.fileCount.addAndGet(1);
          long newFileLen = file.length();
          long curTotal = manager.totalSize.get();
          while (true) {
            // Evicts oldest files until the new file fits, or until none is left to evict. For
            // example, a total of 49,990,000 with a new file of 20,000 evicts until the total is at
            // most 49,980,000.
            if (curTotal + newFileLen <= manager.sizeLimit || manager.fileTimes.isEmpty())
              break;
            long evicted = manager.evictOldestFile();
            curTotal = manager.totalSize.addAndGet(-evicted);
          }
          manager.totalSize.addAndGet(newFileLen);
          Long nowMs = Long.valueOf(System.currentTimeMillis());
          file.setLastModified(nowMs.longValue());
          manager.fileTimes.put(file, nowMs);
          return;
        }
    }
  }

  final File fileFor(String key)
  {
    // The file name is the key's hashCode in decimal, e.g. "a" becomes "97". Keys with equal
    // hashes share one file.
    return new File(this.directory, String.valueOf(key.hashCode()));
  }

  /**
   * Takes the file off the map and, once it is deleted, off the count and total size.
   */
  static boolean removeFile(CacheSizeManager manager, String key)
  {
    File target = manager.touch(key);
    long size = target.length();
    manager.fileTimes.remove(target);
    if (!target.delete())
      return false;
    manager.totalSize.addAndGet(-size);
    manager.fileCount.addAndGet(-1);
    return true;
  }
}
