/*
 * Loads bitmaps by URL off the main thread and keeps decoded results in a map of soft references,
 * shared through one process-wide instance. loadImage checks the map first. A hit is posted to the
 * main looper. A miss starts an ImageLoadThread that calls download, which caches a successful
 * decode before the thread posts the result. Either way the listener runs later on the main
 * thread, never inside loadImage itself. Every access to the map goes through the synchronized
 * methods.
 */
package com.zenratro.android.net;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

/**
 * 异步图片加载器，带内存缓存
 */
public class AsyncImageLoader {

	private static AsyncImageLoader instance;

	/** 内存缓存 */
	private final HashMap<String, SoftReference<Bitmap>> imageCache = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * 图片回调
	 */
	public interface ImageCallback {
		public void onBitmapLoaded(Bitmap bitmap);

		public void onDrawableLoaded(Drawable drawable);
	}

	public static synchronized AsyncImageLoader getInstance() {
		if (instance == null) {
			instance = new AsyncImageLoader();
		}
		return instance;
	}

	/**
	 * 加载图片，有缓存时直接使用缓存
	 */
	public void loadImage(final String url, final ImageLoadListener listener) {
		// A soft reference the collector has cleared reads as null here, so that entry is
		// downloaded again.
		final Bitmap bitmap = getFromCache(url);
		if (bitmap != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.imageLoaded(bitmap, url);
				}
			});
			return;
		}
		// Two misses for the same URL start two threads and two downloads; the later putInCache
		// replaces the earlier entry.
		new ImageLoadThread(this, url, listener).start();
	}

	/**
	 * 加载图片，回调Bitmap和Drawable
	 */
	public void loadImage(String url, final ImageCallback callback) {
		loadImage(url, new ImageLoadListener() {
			@Override
			public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
				callback.onBitmapLoaded(imageBitmap);
				// A null bitmap from a failed load is passed to both callbacks as null rather than
				// wrapped.
				callback.onDrawableLoaded(imageBitmap == null ? null : new BitmapDrawable(imageBitmap));
			}
		});
	}

	public synchronized void removeFromCache(String url) {
		imageCache.remove(url);
	}

	public synchronized void putInCache(String url, Bitmap bitmap) {
		if (url != null && bitmap != null) {
			imageCache.put(url, new SoftReference<Bitmap>(bitmap));
		}
	}

	synchronized Bitmap getFromCache(String url) {
		SoftReference<Bitmap> ref = imageCache.get(url);
		return ref == null ? null : ref.get();
	}

	/**
	 * 下载图片（后台线程），失败时返回null
	 */
	Bitmap download(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			try {
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(30000);
				// Any status other than 200 yields null without reading the body, and the finally
				// block still disconnects.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = conn.getInputStream();
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				// decodeStream gives null for data it cannot decode, and putInCache ignores null,
				// so a failed decode is never cached.
				putInCache(url, bitmap);
				return bitmap;
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			return null;
		}
	}
}
