// Stand-in for the velrora AR SDK's tools SystemInfo: the device's main ABI, as Android
// reports it. Written from the project's callers only.
package com.velrora.tools;

import android.os.Build;

public final class SystemInfo {

	private SystemInfo() {
	}

	public static String getDeviceABI() {
		if (Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0) {
			return Build.SUPPORTED_ABIS[0];
		}
		return "unknown";
	}
}
