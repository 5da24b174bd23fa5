/*
 * Async task that works out an image URL off the UI thread. Back on the UI thread, it hands the
 * URL to AsyncImageLoader with an ImageDrawableLoadListener that fills the view. Subclasses can
 * override resolveUrl to compute the URL.
 */
package com.zenratro.android.common;

import android.os.AsyncTask;
import android.widget.ImageView;

import com.zenratro.android.R;
import com.zenratro.android.net.AsyncImageLoader;

/**
 * 从ImageUrl里加载图片的异步任务类
 */
public class ImageUrlLoadTask extends AsyncTask {

    ImageView imageView;

    private String url;

    public ImageUrlLoadTask(String url, ImageView imageView) {
        this.url = url;
        this.imageView = imageView;
    }

    // 返回要加载的图片地址
    protected String resolveUrl(String... pramas) {
        return url;
    }

    /**
     * 加载图片
     */
    protected void loadImage(String urlStr) {
        super.onPostExecute(urlStr);
        // A null URL, an empty one or the literal "null" skips the loader and shows the default
        // goods image.
        if (urlStr != null && !"".equals(urlStr) && !"null".equals(urlStr)) {
            AsyncImageLoader.getInstance().loadImage(urlStr, new ImageDrawableLoadListener(this));
        } else {
            imageView.setImageResource(R.drawable.default_goods_image_240);
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        return resolveUrl();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(Object o) {
        loadImage((String) o);
    }
}
