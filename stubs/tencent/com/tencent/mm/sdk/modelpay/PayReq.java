// Stand-in for the Tencent WeChat SDK's PayReq: the payment request the app fills from the
// shop server's reply and sends with IWXAPI.sendReq. Written from the project's callers only.
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * The SDK's PayReq also overrides getType to give COMMAND_PAY_BY_WX and checks its fields in
 * checkArgs; this stub does neither.
 */
public class PayReq extends BaseReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timeStamp;
	public String packageValue;
	public String sign;
	public String extData;
}
