// Stand-in for the velrora AR SDK's VelroraCloudPlugin: initialize(task, context) sets up the
// SDK's cloud plugin and returns a result code, 0 meaning success. The stand-in has nothing
// to set up and always returns 0. Written from the project's callers only.
package com.velrora.cloud.plugin;

import android.content.Context;
import android.os.AsyncTask;

public final class VelroraCloudPlugin {

	/** 初始化成功 */
	public static final int SUCCESS = 0;

	private VelroraCloudPlugin() {
	}

	public static int initialize(AsyncTask<?, ?, ?> task, Context context) {
		return SUCCESS;
	}
}
