/*
 * Handles the payment-method list reply: on HTTP 200, and only when displayErrorInfo reports no
 * error, it reads the payment_list array and raises the matching support flags in PayActivity. Any
 * other code shows the loading-failure prompt.
 */
package com.zenratro.android.ui.pay;

import android.util.Log;

import com.zenratro.android.R;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.model.ResponseData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PaymentListCallback implements DataLoadListener {

	final PayActivity activity;
	
	PaymentListCallback(PayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void dataLoaded(ResponseData response) {
		if (response.getCode() == 200) {
			String jsonStr = response.getJson();
			boolean errorOccured = activity.displayErrorInfo(jsonStr);
			if (!errorOccured) {
				try {
					JSONObject jsonObj = new JSONObject(jsonStr);
					String paymentJsonArr = jsonObj.getString("payment_list");
					// payment_list is read as text and parsed again, so it must hold JSON array
					// text; otherwise the JSONException is logged and no flags change.
					JSONArray payments = new JSONArray(paymentJsonArr);
					int size = payments == null ? 0 : payments.length();
					for (int i = 0; i < size; i++) {
						String payment = payments.getString(i);
						// Only the exact strings wxpay and alipay count, others are ignored, and
						// duplicates set the same flag again. Alipay also becomes the default
						// selection, so a list of wxpay and alipay leaves Alipay selected.
						if (payment.equals("wxpay")) {
							activity.tenpaySupported = true;
						} else if (payment.equals("alipay")) {
							activity.alipaySupported = true;
							activity.alipayButton.setSelected(true);

						}
					}

				} catch (JSONException e) {
					Log.e(activity.TAG, "加载支付方式出错", e);
				}
			}

		} else {
			activity.showMsg(activity.getString(R.string.datas_loading_fail_prompt));
		}
	}

}
