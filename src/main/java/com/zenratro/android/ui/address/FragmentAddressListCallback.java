/*
 * Handles the address-list response for AddressListFragment. On code 200 with a non-empty body, it
 * replaces the fragment's addressList with the parsed address_list field. It then always closes
 * the progress dialog.
 */
package com.zenratro.android.ui.address;

import android.text.TextUtils;

import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.model.AddressList;
import com.zenratro.android.model.ResponseData;

import org.json.JSONException;
import org.json.JSONObject;

class FragmentAddressListCallback implements DataLoadListener {

	private final AddressListFragment fragment;

	FragmentAddressListCallback(AddressListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void dataLoaded(ResponseData response) {
		int code = response.getCode();
		if (code == 200) {
			String json = response.getJson();
			if (!TextUtils.isEmpty(json)) {
				try {
					JSONObject object = new JSONObject(json);
					String addressListStr = object.getString("address_list");
					fragment.addressList = AddressList.newInstanceList(addressListStr);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Notified even when parsing failed, so the adapter redraws whatever list the fragment
			// still holds.
			fragment.addressAdapter.notifyDataSetChanged();
		}

		fragment.dismissProgressDialog();

	}

}
