/*
 * Encodes a bitmap as Base64 text of its JPEG bytes at quality 100, returning null for a null
 * bitmap or when writing fails.
 */
package com.zenratro.android.common;

import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapBase64Util {

	private static int maxBytes = 1024 * 1024;
	private static int quality = 1;
	
	public static String bitmapToBase64(Bitmap bitmap) {
		String base64 = null;
		ByteArrayOutputStream baos = null;
		try {
			if (bitmap != null) {
				baos = new ByteArrayOutputStream();

				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

				baos.flush();
				baos.close();

				// Calling toByteArray after close still works because closing a
				// ByteArrayOutputStream has no effect.
				base64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.flush();
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return base64;
	}
}
