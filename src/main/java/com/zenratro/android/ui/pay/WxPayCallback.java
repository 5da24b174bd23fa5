/*
 * Handles the WeChat pay-parameter reply: it closes the progress dialog, copies the signed fields
 * from the JSON into a PayReq and sends it through the WeChat SDK, then shows any error text in
 * the reply. The payment outcome does not come back here; PayActivity learns of success through
 * its broadcast receiver.
 */
package com.zenratro.android.ui.pay;

import android.widget.Toast;

import com.zenratro.android.R;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.model.ResponseData;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

class WxPayCallback implements DataLoadListener {

	final PayActivity activity;
	
	WxPayCallback(PayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void dataLoaded(ResponseData response) {
		activity.dismissProgressDialog();
		if (response.getCode() == 200) {
			String jsonStr = response.getJson();

			try {
				JSONObject jsonObj = new JSONObject(jsonStr);
				// A missing field throws JSONException and skips the send, but the error check
				// below still runs on the same text.
				String appid = jsonObj.getString("appid");
				String noncestr = jsonObj.getString("noncestr");
				String packageValue = jsonObj.getString("package");
				String partnerid = jsonObj.getString("partnerid");
				String prepayid = jsonObj.getString("prepayid");
				String sign = jsonObj.getString("sign");
				String timestamp = jsonObj.getString("timestamp");

				PayReq req = new PayReq();
				req.appId = appid;
				req.partnerId = partnerid;
				req.prepayId = prepayid;
				req.nonceStr = noncestr;
				req.timeStamp = timestamp;
				req.packageValue = packageValue;
				req.sign = sign;
				req.extData = "app data";
				IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
				api.sendReq(req);

			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Parsed a second time so that an error message still shows when the pay fields were
			// absent; a reply without an error key throws here and is printed.
			try {
				JSONObject jsonObj = new JSONObject(jsonStr);
				String errorInfo = jsonObj.getString("error");
				if (null != errorInfo) {
					Toast.makeText(activity, errorInfo, Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			Toast.makeText(activity,
					activity.getString(R.string.datas_loading_fail_prompt), Toast.LENGTH_SHORT)
					.show();
		}
	}
}
