/*
 * Exercises two picture helpers: decodeSampled, expected to shrink an 1800-pixel square to 600
 * pixels a side, and clearTempImages, expected to delete the temp folder with a nested folder in
 * it.
 */
package com.brivolio.android.kuaiwensdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;

import com.brivolio.android.kuaiwensdk.KuaiwenConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The picked pictures: decoding them small enough and their temp copies. */
@RunWith(RobolectricTestRunner.class)
public class ImageFilesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void aSquarePhotoIsSampledLikeAnyOther() throws Exception {
		File photo = folder.newFile("square.jpg");
		// A blank 1800×1800 JPEG. The expected 600×600 result means each side comes out divided by
		// three.
		ImageIO.write(new BufferedImage(1800, 1800, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		Bitmap bitmap = BitmapLoader.decodeSampled(photo.getPath());
		assertEquals(600, bitmap.getWidth());
		assertEquals(600, bitmap.getHeight());
	}

	@Test
	public void clearingTheTempImagesTakesAFolderInsideToo() throws Exception {
		// The folder path is the config's storage path, then its API base path, then
		// "image_temp/".
		File temp = new File(KuaiwenConfig.storagePath + KuaiwenConfig.apiBasePath + "image_temp/");
		File inside = new File(temp, "old");
		// mkdirs creates both the temp folder and "old" inside it, so files sit at two levels
		// before clearing.
		inside.mkdirs();
		new File(inside, "a.JPEG").createNewFile();
		new File(temp, "b.JPEG").createNewFile();
		ImageTempFiles.clearTempImages();
		assertFalse(temp.exists());
	}
}
