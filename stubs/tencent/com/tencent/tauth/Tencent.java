// Stand-in for the Tencent QQ SDK's Tencent: the QQ share entry point. No QQ is here, so
// shareToQzone shares nothing and answers the way QQ answers a share the user cancelled:
// listener.onCancel(), on the calling thread. Written from the project's callers only.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

	private Tencent() {
	}

	/**
	 * Ignores appId, which the QQ SDK's instance uses.
	 */
	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		listener.onCancel();
	}
}
