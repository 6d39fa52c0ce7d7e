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
}
