/*
 * Handles the cart_del response. A body of exactly "1" shows a success toast and reloads the cart,
 * which rebuilds the list, the selection and the total.
 */
package com.zenratro.android.ui.cart;

import android.widget.Toast;

import com.zenratro.android.R;
import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.model.ResponseData;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteCallback implements DataLoadListener {
	final CartActivity activity;

	DeleteCallback(CartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dataLoaded(ResponseData retData) {
		if (retData.getCode() == 200) {
			String result = retData.getJson();
			if (result.equals("1")) {
				Toast.makeText(activity, activity.getString(R.string.text_detele_success_prompt),
						Toast.LENGTH_SHORT).show();
				activity.loadCart();
			}
			// Any "error" field in a JSON body is shown as a toast. A "1" body, or one without
			// that field, fails here and is only logged.
			try {
				JSONObject responseObject = new JSONObject(result);
				String errMsg = responseObject.getString("error");
				if (errMsg != null) {
					Toast.makeText(activity,errMsg,
							Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(activity, activity.getString(R.string.datas_loading_fail_prompt),
					Toast.LENGTH_SHORT).show();
		}
	}
}
