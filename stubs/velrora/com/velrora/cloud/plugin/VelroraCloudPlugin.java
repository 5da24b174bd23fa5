// Stand-in for the velrora AR SDK's VelroraCloudPlugin: initialize(task, context) sets up the
// SDK's cloud plugin and returns a result code, 0 meaning success. The stand-in has nothing
// to set up and returns 0; only a test's own call of setNextResult may choose another code
// for the next initialize. Written from the project's callers only.
package com.velrora.cloud.plugin;

import android.content.Context;
import android.os.AsyncTask;

public final class VelroraCloudPlugin {

	/** 初始化成功 */
	public static final int SUCCESS = 0;

	private static int nextResult = SUCCESS;

	private VelroraCloudPlugin() {
	}

	/**
	 * For tests only: the result code of the next initialize; after it is used the answer is
	 * success again.
	 */
	public static void setNextResult(int result) {
		nextResult = result;
	}

	public static int initialize(AsyncTask<?, ?, ?> task, Context context) {
		int result = nextResult;
		nextResult = SUCCESS;
		return result;
	}
}
