/*
 * Scans QR codes from camera preview frames, one frame at a time. The surface callbacks open and
 * close the camera. requestFrame registers a one-shot callback, PreviewFrameCallback hands that
 * frame to decodeFrame, and a DecodeTask decodes it in the background. onDecoded then either
 * requests the next frame or returns the text as the result extra and finishes. The next frame is
 * requested only after a decode ends, so at most one frame is decoded at a time.
 */
package com.zenratro.android.qrcode;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zenratro.android.R;
import com.zenratro.android.common.BaseActivity;

/**
 * 扫一扫：从相机预览帧中识别二维码，识别到的文字以result返回
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

	Camera camera; // 相机

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qrcode_capture);
		enableBackBtn();

		SurfaceView previewView = (SurfaceView) findViewById(R.id.previewView);
		SurfaceHolder surfaceHolder = previewView.getHolder();
		surfaceHolder.addCallback(this);
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}

	/**
	 * 打开相机并开始预览
	 */
	final void openCamera(SurfaceHolder holder) {
		try {
			camera = Camera.open();
			if (camera == null) { // 没有后置摄像头
				cameraFailed();
				return;
			}
			camera.setPreviewDisplay(holder);
			// This rotates only the on-screen preview; the frames passed to decodeFrame keep the
			// camera's own orientation.
			camera.setDisplayOrientation(90);
			camera.startPreview();
			requestFrame();
		} catch (Exception e) {
			e.printStackTrace();
			cameraFailed();
		}
	}

	final void cameraFailed() {
		closeCamera();
		showMsg("无法打开相机");
		finish();
	}

	final void closeCamera() {
		// Setting camera to null makes the repeated calls from surfaceDestroyed and onDestroy
		// harmless, and stops requestFrame from re-arming the loop.
		if (camera != null) {
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	/**
	 * 取下一帧预览画面来识别
	 */
	final void requestFrame() {
		if (camera != null && !isFinishing()) {
			camera.setOneShotPreviewCallback(new PreviewFrameCallback(this));
		}
	}

	/**
	 * 识别一帧预览画面(NV21格式)
	 */
	final void decodeFrame(byte[] data, Camera frameCamera) {
		Camera.Size size = frameCamera.getParameters().getPreviewSize();
		new DecodeTask(this, data, size.width, size.height).execute();
	}

	/**
	 * 识别结束：识别到时返回结果，否则继续识别下一帧
	 */
	final void onDecoded(String text) {
		// A decode that ends after finish() has been called is dropped.
		if (isFinishing()) {
			return;
		}
		if (text == null) {
			requestFrame();
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("result", text);
		setResult(RESULT_OK, intent);
		finish();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		openCamera(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		closeCamera();
	}

	@Override
	protected void onDestroy() {
		closeCamera();
		super.onDestroy();
	}
}
