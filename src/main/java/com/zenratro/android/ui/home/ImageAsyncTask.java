/*
 * Downloads one image URL off the main thread and sets it on an ImageView only if the view is
 * still tagged with that URL. doInBackground buffers the whole response in memory, decodes it into
 * a Drawable and returns null on any failure. onPostExecute then runs on the UI thread with that
 * result.
 */
package com.zenratro.android.ui.home;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

class ImageAsyncTask extends AsyncTask<String, Integer, Drawable> {
	final LeftMenuFragment fragment;

	public ImageAsyncTask(LeftMenuFragment fragment, ImageView imageView) {
		super();
		this.fragment = fragment;
		this.imageView = imageView;
	}

	private ImageView imageView;
	private String url;

	@Override
	protected Drawable doInBackground(String... params) {
		// url is kept in a field because onPostExecute needs it to compare against the view's tag.
		url = params[0];
		InputStream inputStream = null;
		Drawable drawable = null;
		try {
			inputStream = new URL(url).openStream();

			// 确定一个缓冲区，同时分配一个从输入流读取的临时存储区。
			BufferedInputStream bis = new BufferedInputStream(inputStream,
					1024 * 16);
			int read;
			ByteArrayOutputStream bao = new ByteArrayOutputStream(1024 * 16);
			byte[] buf = new byte[1024 * 16];

			// Copies the stream in 16 KiB chunks until read returns -1 at end of stream, so the
			// full body is held in memory before decoding.
			while ((read = bis.read(buf)) != -1) {
				bao.write(buf, 0, read);
			}
			bis.close();
			// 之后，这个临时区域的数据全部被写入到ByteArrayOutputStream 。
			InputStream inputSteam = new ByteArrayInputStream(bao.toByteArray());
			drawable = Drawable.createFromStream(inputSteam, "src");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (Exception e) {
				// errors on close are ignored
			}
		}

		return drawable;
	}

	@Override
	protected void onPostExecute(Drawable result) {
		// The row may have been rebound to another item while the download ran; comparing the URL
		// with the tag drops that stale result. A null result still clears the icon when the tag
		// matches.
		if (url.equals(imageView.getTag())) {
			imageView.setImageDrawable(result);
		}
	}

}
