/*
 * Image-load callback that uses a loaded bitmap as a view's background, taking the target view and
 * the corner radius from the ImageLoadTask it holds.
 */
package com.zenratro.android.common;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;

import com.zenratro.android.R;
import com.zenratro.android.net.ImageLoadListener;

/**
 * 用作背景加载监听器
 */
class BackgroundImageLoadListener implements ImageLoadListener {

    final ImageLoadTask holder;

    BackgroundImageLoadListener(ImageLoadTask holder) {
        this.holder = holder;
    }

    /**
     * 图片加载后回调方法
     */
    @Override
    public void imageLoaded(Bitmap bitmap, String filePath) {
        if (bitmap != null) {
            // A radius of 0 or less leaves the corners untouched; only a positive radius is
            // rounded through the holder.
            if (holder.cornerRadius > 0) {
                bitmap = holder.roundCorners(bitmap, holder.cornerRadius);
            }
            // 设置View所占有的区域大小
            ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
            // The view is resized to the bitmap's pixel size, e.g. a 240x180 bitmap makes the
            // layout 240 wide and 180 high, so the background is not stretched.
            lp.width = bitmap.getWidth();
            lp.height = bitmap.getHeight();
            holder.imageView.setLayoutParams(lp);
            // 设置View的背景图片
            holder.imageView.setBackgroundDrawable(new BitmapDrawable(bitmap));
        } else {
            // A null bitmap means the load failed, so the default goods image is used.
            holder.imageView.setBackgroundResource(R.drawable.default_goods_image_240);
        }
    }
}
