// Stand-in for the Tencent WeChat SDK's BaseResp: the answer handed to
// IWXAPIEventHandler.onResp, with its error code (see ErrCode), error text and the type of
// request it answers (see ConstantsAPI). Written from the project's callers only.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

	/**
	 * 错误码
	 */
	public interface ErrCode {
		int ERR_OK = 0;
		int ERR_USER_CANCEL = -2;
		int ERR_AUTH_DENIED = -4;
	}

	public int errCode;
	public String errStr;

	public abstract int getType();
}
