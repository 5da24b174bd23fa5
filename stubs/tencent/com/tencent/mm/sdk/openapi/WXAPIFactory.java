// Stand-in for the Tencent WeChat SDK's WXAPIFactory: makes the IWXAPI handle. No WeChat and
// no payment service are here: sendReq(PayReq) pays nothing and answers the way WeChat answers
// a payment the user cancelled, by starting the app's <package>.wxapi.WXPayEntryActivity,
// whose handleIntent then hands onResp an answer of type COMMAND_PAY_BY_WX with
// ERR_USER_CANCEL. Only a test's own call of setNextPayResult may choose another code for
// the next answer. Written from the project's callers only.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public final class WXAPIFactory {

	private static final String EXTRA_TYPE = "stand_in_wxapi_resp_type";
	private static final String EXTRA_ERR_CODE = "stand_in_wxapi_resp_errcode";
	private static final String EXTRA_ERR_STR = "stand_in_wxapi_resp_errstr";

	private static int nextErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;
	private static String nextErrStr = null;

	private WXAPIFactory() {
	}

	/**
	 * For tests only: the code (and text) of the next payment answer; after it is used the
	 * answer is "cancelled" again.
	 */
	public static void setNextPayResult(int errCode, String errStr) {
		nextErrCode = errCode;
		nextErrStr = errStr;
	}

	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				// Always true, and neither this id nor the appId given to createWXAPI is checked;
				// the SDK's registerApp gives false when WeChat is not installed.
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				// Every request but a PayReq gives false and starts nothing, while the SDK hands
				// other requests, such as SendAuth.Req or SendMessageToWX.Req, to WeChat.
				if (!(req instanceof PayReq)) {
					return false;
				}
				Intent intent = new Intent();
				intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXPayEntryActivity");
				intent.putExtra(EXTRA_TYPE, ConstantsAPI.COMMAND_PAY_BY_WX);
				intent.putExtra(EXTRA_ERR_CODE, nextErrCode);
				intent.putExtra(EXTRA_ERR_STR, nextErrStr);
				nextErrCode = BaseResp.ErrCode.ERR_USER_CANCEL;
				nextErrStr = null;
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
					return false;
				}
				final int type = intent.getIntExtra(EXTRA_TYPE, 0);
				BaseResp resp = new BaseResp() {
					@Override
					public int getType() {
						return type;
					}
				};
				resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
				resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
