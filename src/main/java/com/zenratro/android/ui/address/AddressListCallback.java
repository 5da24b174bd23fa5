/*
 * Handles the address-list response for AddressActivity. On code 200 with a non-empty body, it
 * parses the address_list field into the activity's addressList and tells the adapter to redraw.
 * The progress dialog opened for the request is dismissed whatever the code.
 */
package com.zenratro.android.ui.address;

import android.text.TextUtils;
import android.util.Log;

import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.model.AddressList;
import com.zenratro.android.model.ResponseData;

import org.json.JSONException;
import org.json.JSONObject;

class AddressListCallback implements DataLoadListener {

	private final AddressActivity activity;

	AddressListCallback(AddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dataLoaded(ResponseData response) {
		int code = response.getCode();
		if (code == 200) {
			String json = response.getJson();

			Log.d(activity.TAG, "address json:" + json);
			if (!TextUtils.isEmpty(json)) {
				try {
					JSONObject object = new JSONObject(json);
					// getString throws when the key is missing, so the catch below leaves the old
					// list in place.
					String addressListStr = object.getString("address_list");
					activity.addressList = AddressList
							.newInstanceList(addressListStr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Notified even when parsing failed or the body was empty, so the adapter simply
			// redraws the current list.
			activity.adapter.notifyDataSetChanged();
		}

		activity.dismissProgressDialog();

	}

}
