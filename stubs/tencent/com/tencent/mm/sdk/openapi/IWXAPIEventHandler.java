// Stand-in for the Tencent WeChat SDK's IWXAPIEventHandler: what IWXAPI.handleIntent hands
// WeChat's requests and answers to. Written from the project's callers only.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
