// Stand-in for the velrora AR SDK's native SystemInfo: the number of CPU cores the SDK can
// use, here the JVM's available processors. Written from the project's callers only.
package com.velrora.sdk.jni;

public final class SystemInfo {

	private SystemInfo() {
	}

	public static int getAvailableCPUCores() {
		return Runtime.getRuntime().availableProcessors();
	}
}
