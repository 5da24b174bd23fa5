/*
 * Decodes an image file scaled down toward a requested size. It reads the image's dimensions
 * first, so the full-size bitmap is never allocated.
 */
package com.quaderel.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtil {
	/**
	 * 根据要求的宽高计算sampleSize并解码图片
	 * @param preferWidth 要求的最终图片的宽
	 * @param preferHeight 要求的最终图片的高
	 */
	public static Bitmap decodeFromFile(String pathToFile, int preferWidth, int preferHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this first pass returns no bitmap and only fills outWidth
		// and outHeight.
		BitmapFactory.decodeFile(pathToFile, options);	
		int sampleSize = caculateSampleSize(options, preferWidth, preferHeight);
		
		options.inSampleSize = sampleSize;
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(pathToFile, options);
	}
	
	public static int caculateSampleSize(BitmapFactory.Options options, int preferWidth, int preferHeight) {
		int width = options.outWidth;
		int height = options.outHeight;
		
		// Takes the smaller whole-number ratio so that neither side falls below the requested
		// size. For a 4000x3000 image and a 1000x1000 request, the ratios are 4 and 3, so the
		// result is 3. BitmapFactory rounds 3 down to 2, which gives 2000x1500. An image smaller
		// than requested yields 0, which decodes at full size.
		int widthTimes = width / preferWidth;
		int heightTimes = height / preferHeight;
		
		return Math.min(widthTimes, heightTimes);
	}
}
