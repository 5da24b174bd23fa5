/*
 * Decodes one NV21 preview frame in the background. The luminance plane becomes a
 * PlanarYUVLuminanceSource over the whole frame, HybridBinarizer turns it into a BinaryBitmap, and
 * QRCodeReader reads it. The text goes back to CaptureActivity.onDecoded on the main thread; it is
 * null when the input is invalid or no code is found.
 */
package com.zenratro.android.qrcode;

import android.os.AsyncTask;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * 在后台识别一帧YUV(NV21)预览画面中的二维码，识别不到时结果为null
 */
class DecodeTask extends AsyncTask<Void, Void, String> {

	final CaptureActivity activity;
	final byte[] data;
	final int width;
	final int height;

	DecodeTask(CaptureActivity activity, byte[] data, int width, int height) {
		this.activity = activity;
		this.data = data;
		this.width = width;
		this.height = height;
	}

	@Override
	protected String doInBackground(Void... params) {
		// NV21的前width*height字节是亮度数据
		if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
			// For example, a 640x480 frame needs at least 307200 bytes; shorter buffers are
			// rejected before any decoding.
			return null;
		}
		// The crop is the full frame at offset 0,0, with no horizontal flip.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
		try {
			Result result = new QRCodeReader().decode(bitmap);
			return result.getText();
		} catch (ReaderException e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(String text) {
		activity.onDecoded(text);
	}
}
