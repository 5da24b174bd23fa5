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
        // Returns the constructor's url; the params passed to execute are ignored.
        return url != null ? url : null;
    }

    /**
     * 加载图片
     */
    protected void loadImage(String urlStr) {
        super.onPostExecute(urlStr);
        // A null, empty or literal "null" URL shows the default image instead of starting a load.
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
        // Runs on the UI thread, so loadImage may touch imageView directly.
        loadImage((String) o);
    }
}
