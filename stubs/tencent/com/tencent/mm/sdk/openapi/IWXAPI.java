// Stand-in for the Tencent WeChat SDK's IWXAPI: the app's handle on WeChat, made by
// WXAPIFactory. See WXAPIFactory for how the stand-in answers. Written from the project's
// callers only.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * The SDK's IWXAPI has more methods, such as isWXAppInstalled, sendResp and unregisterApp, which
 * this stub lacks.
 */
public interface IWXAPI {
	boolean registerApp(String appId);

	boolean sendReq(BaseReq req);

	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
