package com.zenratro.android.common;

import android.content.Context;
import android.widget.ImageView;

/**
 * 加载图片到ImageView的异步任务，URL为空时显示默认商品图片
 */
public class ImageLoadTask2 extends ImageUrlLoadTask {

	public ImageLoadTask2(String url, ImageView imageView, Context context) {
		super(url, imageView);
	}
}
