package com.zenratro.android.http;

import com.zenratro.android.model.ResponseData;

/**
 * 数据加载监听器，请求结束后在主线程回调
 */
public interface DataLoadListener {

	/**
	 * 数据加载完成（失败时code不是200）
	 */
	public void dataLoaded(ResponseData data);
}
