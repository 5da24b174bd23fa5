/*
 * Forwards each delivered preview frame and its camera to CaptureActivity.decodeFrame. It is
 * registered as a one-shot callback, so it fires once per requestFrame.
 */
package com.zenratro.android.qrcode;

import android.hardware.Camera;

/**
 * 相机预览帧回调：把取到的一帧交给扫描页面识别
 */
class PreviewFrameCallback implements Camera.PreviewCallback {

	final CaptureActivity activity;

	PreviewFrameCallback(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		activity.decodeFrame(data, camera);
	}
}
