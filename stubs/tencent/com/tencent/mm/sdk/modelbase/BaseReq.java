// Stand-in for the Tencent WeChat SDK's BaseReq: the base of a request sent to WeChat or
// handed to IWXAPIEventHandler.onReq. Written from the project's callers only.
package com.tencent.mm.sdk.modelbase;

/**
 * The SDK's BaseReq also has transaction, getType, checkArgs, toBundle and fromBundle, which this
 * stub lacks.
 */
public abstract class BaseReq {
	public String openId;
}
