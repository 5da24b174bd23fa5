/*
 * Hands the URL and ImageView unchanged to ImageUrlLoadTask; all loading behaviour comes from that
 * superclass.
 */
package com.zenratro.android.common;

import android.content.Context;
import android.widget.ImageView;

/**
 * 加载图片到ImageView的异步任务，URL为空时显示默认商品图片
 */
public class ImageViewLoadTask extends ImageUrlLoadTask {

	public ImageViewLoadTask(String url, ImageView imageView, Context context) {
		super(url, imageView);
	}
}
