/*
 * Loads an image from a URL for use as a view's background. loadImage gives a real URL to the
 * shared AsyncImageLoader with a BackgroundImageLoadListener bound to this task; an empty URL or
 * the literal text "null" gets a default goods drawable instead. roundCorners returns a copy of a
 * bitmap clipped to a rounded rectangle.
 */
package com.zenratro.android.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.widget.ImageView;

import com.zenratro.android.R;
import com.zenratro.android.net.AsyncImageLoader;

/**
 * 加载图片作为View背景的异步任务
 */
public class ImageLoadTask extends ImageUrlLoadTask {

	/** 圆角半径，0表示不做圆角 */
	int cornerRadius;

	/**
	 * width为图片所在列的宽度，View的尺寸已由调用方设好，加载后改为图片的尺寸
	 */
	public ImageLoadTask(String url, ImageView imageView, Context context, int width) {
		super(url, imageView);
	}

	/**
	 * 加载图片作为背景
	 */
	@Override
	protected void loadImage(String urlStr) {
		if (urlStr != null && !"".equals(urlStr) && !"null".equals(urlStr)) {
			AsyncImageLoader.getInstance().loadImage(urlStr, new BackgroundImageLoadListener(this));
		} else {
			imageView.setBackgroundResource(R.drawable.default_goods_image_240);
		}
	}

	/**
	 * 把图片处理成圆角
	 */
	Bitmap roundCorners(Bitmap bitmap, int radius) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// The rounded rectangle is drawn first as a mask; SRC_IN then keeps bitmap pixels only
		// where the mask is opaque, so a 100x100 bitmap with radius 10 gets transparent corners.
		canvas.drawRoundRect(rect, radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, 0, paint);
		return output;
	}
}
