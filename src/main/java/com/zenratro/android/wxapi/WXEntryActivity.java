/*
 * Receives callbacks from the WeChat SDK. onCreate creates and registers the API and passes the
 * launch intent to it, and onNewIntent passes any later intent the same way. The SDK then calls
 * onReq or onResp on this activity. onResp shows the result as a toast and closes the activity.
 */
package com.zenratro.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.zenratro.android.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信客户端回调activity
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private IWXAPI wxApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The same app id string is used to create the API and to register it.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
        wxApi.registerApp("YOUR_WEIXIN_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the new intent means later getIntent calls return it instead of the launch
		// intent.
		setIntent(intent);		
        wxApi.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		Log.i("【WXEntryActivity】", "【openId】"+req.openId);
	}

	@Override
	public void onResp(BaseResp resp) {
		int result = 0;

		// Only three codes get their own message. Any other error code shows the unknown-error
		// string.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.weixin_errcode_success;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.weixin_errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.weixin_errcode_deny;
			break;
		default:
			result = R.string.weixin_errcode_unknown;
			break;
		}

		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		// The toast is not tied to this activity, so it stays visible after finish.
		this.finish();
	}
	
}
