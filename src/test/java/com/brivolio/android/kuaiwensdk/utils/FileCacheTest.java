package com.brivolio.android.kuaiwensdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
public class FileCacheTest {

	private static File write(Context context, String key, String raw) throws Exception {
		File file = new File(new File(context.getCacheDir(), "ACache"), String.valueOf(key.hashCode()));
		FileWriter writer = new FileWriter(file);
		writer.write(raw);
		writer.close();
		return file;
	}

	@Test
	public void freshValueIsReadBackWithoutItsTimestamp() {
		FileCache cache = FileCache.getInstance(RuntimeEnvironment.getApplication());
		cache.putAsString("question_list_1", "{\"error_code\":\"0\"}");
		assertEquals("{\"error_code\":\"0\"}", cache.getAsString("question_list_1"));
		// line breaks included
		cache.putAsString("lines", "\nfirst\n\nsecond\n");
		assertEquals("\nfirst\n\nsecond\n", cache.getAsString("lines"));
	}

	@Test
	public void valueOlderThanSevenDaysIsGoneAndItsFileDeleted() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		FileCache cache = FileCache.getInstance(context);
		long eightDaysAgo = System.currentTimeMillis() - 8L * 24 * 3600 * 1000;
		File file = write(context, "old", eightDaysAgo + "-604800 stale");
		assertNull(cache.getAsString("old"));
		assertFalse(file.exists());

		long sixDaysAgo = System.currentTimeMillis() - 6L * 24 * 3600 * 1000;
		write(context, "recent", sixDaysAgo + "-604800 kept");
		assertEquals("kept", cache.getAsString("recent"));
	}

	@Test
	public void valueWithoutPrefixNeverExpires() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		FileCache cache = FileCache.getInstance(context);
		write(context, "plain", "no prefix here");
		assertEquals("no prefix here", cache.getAsString("plain"));
	}

	@Test
	public void aFullCacheMakesRoomFromItsOldestLiveValues() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		FileCache cache = FileCache.getInstance(context);
		// the cache's own scan of its folder, in the background, is done
		Thread.sleep(200);
		cache.putAsString("kept", "small");
		// reading a key never stored leaves a use time for a file that is not there
		assertNull(cache.getAsString("never-stored"));
		// a 49 MB value, then past its seven days (its saved time rewritten in place)
		putWithin(cache, "big", 49000000);
		try (RandomAccessFile file = new RandomAccessFile(new File(new File(context.getCacheDir(), "ACache"), "" + "big".hashCode()), "rw")) {
			file.write("0000000000001".getBytes());
		}
		assertNull(cache.getAsString("big"));
		// the expired value no longer counts: 1.5 MB more fits beside "kept"
		putWithin(cache, "more", 1500000);
		assertEquals("small", cache.getAsString("kept"));
		// a value over the whole 50 MB limit is stored once the rest is evicted
		putWithin(cache, "huge", 50000001);
		assertNull(cache.getAsString("kept"));
	}

	private static void putWithin(FileCache cache, String key, int length) throws InterruptedException {
		Thread put = new Thread(() -> cache.putAsString(key, new String(new char[length]).replace('\0', 'x')));
		put.setDaemon(true);
		put.start();
		put.join(20000);
		assertFalse("putAsString(" + key + ") still evicting", put.isAlive());
	}
}
