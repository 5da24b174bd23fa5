/*
 * Writes a blank 800×600 PNG to a temporary folder, then asks BitmapUtil.decodeFromFile for
 * 200×100. The decoder must pick its subsample factor from the smaller of the two size ratios.
 */
package com.quaderel.util;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.graphics.Bitmap;

/** 按要求的宽高算出缩小倍数解码图片 */
@RunWith(RobolectricTestRunner.class)
public class BitmapUtilTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void decodesWithTheSampleSizeOfTheSmallerRatio() throws Exception {
		File file = folder.newFile("photo.png");
		ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", file);

		// 宽 800/200=4，高 600/100=6，取4
		Bitmap bitmap = BitmapUtil.decodeFromFile(file.getPath(), 200, 100);
		// A factor of 4 gives 800/4 × 600/4 = 200×150 and keeps the aspect ratio; a factor of 6
		// would have given about 133×100.
		assertEquals(200, bitmap.getWidth());
		assertEquals(150, bitmap.getHeight());
	}
}
