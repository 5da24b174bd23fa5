package com.zenratro.android.net;

import android.graphics.Bitmap;

/**
 * 图片加载监听器，在主线程回调
 */
public interface ImageLoadListener {

	/**
	 * 图片加载完成，失败时imageBitmap为null
	 */
	public void imageLoaded(Bitmap imageBitmap, String imageUrl);
}
