// Stand-in for the velrora AR SDK's IVelroraSDKAndroid: loadNativeLibs() loads the SDK's
// native renderer libraries. The stand-in has none, so loading is a no-op that succeeds.
// Written from the project's callers only.
package com.velrora.sdk.jni;

public final class IVelroraSDKAndroid {

	private IVelroraSDKAndroid() {
	}

	public static void loadNativeLibs() {
	}
}
