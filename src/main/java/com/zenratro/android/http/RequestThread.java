/*
 * Runs one HttpFetcher request off the main thread and posts the outcome to the main looper. With
 * a listener, the body is parsed even when the request failed, so the listener gets ResponseData
 * built from a null body. With a callBack, success gets the raw body and failure gets the
 * IOException with status 0. Both may be set, and each gets its own posted task.
 */
package com.zenratro.android.http;

import java.io.IOException;
import java.util.Map;

import net.tsz.afinal.http.AjaxCallBack;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.zenratro.android.common.HttpFetcher;
import com.zenratro.android.model.ResponseData;

/**
 * 执行一次请求的后台线程，结果交给主线程回调
 */
class RequestThread extends Thread {

	private static final String TAG = "HttpHelper";

	private final String url;

	/** 为null时发GET请求 */
	private final Map<String, String> params;

	private final DataLoadListener listener;

	private final AjaxCallBack<String> callBack;

	/**
	 * Bound to the main looper when the request is created, so callbacks run on the main thread
	 * whichever thread starts the request.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	RequestThread(String url, Map<String, String> params, DataLoadListener listener,
			AjaxCallBack<String> callBack) {
		this.url = url;
		this.params = params;
		this.listener = listener;
		this.callBack = callBack;
	}

	@Override
	public void run() {
		String body = null;
		IOException error = null;
		try {
			body = HttpFetcher.request(url, params);
		} catch (IOException e) {
			Log.e(TAG, "请求失败：" + url, e);
			error = e;
		}
		if (listener != null) {
			final ResponseData data = HttpHelper.parse(body);
			handler.post(new Runnable() {
				@Override
				public void run() {
					listener.dataLoaded(data);
				}
			});
		}
		if (callBack != null) {
			final String result = body;
			final IOException failure = error;
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (failure == null) {
						callBack.onSuccess(result);
					} else {
						callBack.onFailure(failure, 0, failure.getMessage());
					}
				}
			});
		}
	}
}
