/*
 * Image-load callback that sets a loaded bitmap as the content of the ImageView held by an
 * ImageUrlLoadTask, leaving the view's layout size unchanged.
 */
package com.zenratro.android.common;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.zenratro.android.R;
import com.zenratro.android.net.ImageLoadListener;

/**
 * 用作图片加载监听器
 */
class ImageDrawableLoadListener implements ImageLoadListener {

    final ImageUrlLoadTask loadTask;

    ImageDrawableLoadListener(ImageUrlLoadTask holder) {
        this.loadTask = holder;
    }

    /**
     * 图片加载后回调方法
     */
    @Override
    public void imageLoaded(Bitmap bitmap, String filePath) {
        if (bitmap != null) {
            // 设置ImageView的图片
            loadTask.imageView.setImageDrawable(new BitmapDrawable(bitmap));
        } else {
            // A null bitmap means the load failed, so the default goods image is shown instead.
            loadTask.imageView.setImageResource(R.drawable.default_goods_image_240);
        }
    }
}
