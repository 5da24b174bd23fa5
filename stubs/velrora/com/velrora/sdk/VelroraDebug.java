// Stand-in for the velrora AR SDK's VelroraDebug: writes an SDK message to the Android log at
// the given android.util.Log priority. Written from the project's callers only.
package com.velrora.sdk;

import android.util.Log;

public final class VelroraDebug {

	private static final String TAG = "VelroraSDK";

	private VelroraDebug() {
	}

	public static void log(int priority, String message) {
		Log.println(priority, TAG, message);
	}
}
