/*
 * Handles the save response for NewAddressActivity. A code-200 body containing address_id counts
 * as success: the id goes into the static AddressActivity.selectedAddressId and the activity
 * finishes. Then any code-200 body is checked for an error field to show.
 */
package com.zenratro.android.ui.address;

import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.model.ResponseData;

import org.json.JSONException;
import org.json.JSONObject;

class SaveAddressCallback implements DataLoadListener {

	private final NewAddressActivity activity;

	SaveAddressCallback(NewAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dataLoaded(ResponseData response) {
		activity.dismissProgressDialog();
		int code = response.getCode();
		if (code == 200) {
			String json = response.getJson();
			if (json.contains("address_id")) {
				activity.showMsg("保存成功");
				try {
					JSONObject j = new JSONObject(json);
					// optString gives an empty string, not an exception, when the key is missing
					// at the top level.
					AddressActivity.selectedAddressId = j
							.optString("address_id");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				activity.finish();
			}
			// Also runs after a successful save. A body without an error key makes getString
			// throw, which only prints the stack trace.
			try {
				JSONObject o = new JSONObject(json);
				String error = o.getString("error");
				if (error != null) {
					activity.showMsg(error);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			activity.showMsg("数据加载失败，请稍后重试");
		}
	}
}
