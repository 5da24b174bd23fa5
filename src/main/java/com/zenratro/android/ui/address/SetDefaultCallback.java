/*
 * Handles the set-default response for AddressActivity. On a successful body it clears and reloads
 * the list. On a non-200 code it shows the server's error text or a generic message.
 */
package com.zenratro.android.ui.address;

import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.model.ResponseData;

class SetDefaultCallback implements DataLoadListener {

	private final AddressActivity activity;

	SetDefaultCallback(AddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dataLoaded(ResponseData response) {

		activity.dismissProgressDialog();

		int code = response.getCode();

		if (code == 200) {
			if (activity.isSuccess(response.getJson(), "设置")) {
				activity.addressList.clear();
				activity.adapter.notifyDataSetChanged();
				activity.loadAddresses();
			}
		} else {

			// displayErrorInfo returns false when it found no message to show, and only then is
			// the generic toast shown.
			if (!activity.displayErrorInfo(response.getJson())) {
				activity.showMsg("数据加载失败，请稍后重试");
			}

		}
	}
}
