// Stand-in for the Tencent WeChat SDK's ConstantsAPI: the type a payment answer reports in
// BaseResp.getType(). Written from the project's callers only.
package com.tencent.mm.sdk.constants;

public interface ConstantsAPI {
	int COMMAND_PAY_BY_WX = 5;
}
