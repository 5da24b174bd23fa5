/*
 * Runs one download per thread: run calls the loader's download here in the background, then posts
 * the bitmap (null on failure) and its URL to the listener. Because the handler is bound to the
 * main looper, the listener runs on the main thread whichever thread built this object.
 */
package com.zenratro.android.net;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

/**
 * 下载一张图片的后台线程，结果交给主线程回调
 */
class ImageLoadThread extends Thread {

	private final AsyncImageLoader loader;

	private final String url;

	private final ImageLoadListener listener;

	private final Handler handler = new Handler(Looper.getMainLooper());

	ImageLoadThread(AsyncImageLoader loader, String url, ImageLoadListener listener) {
		this.loader = loader;
		this.url = url;
		this.listener = listener;
	}

	@Override
	public void run() {
		final Bitmap bitmap = loader.download(url);
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.imageLoaded(bitmap, url);
			}
		});
	}
}
