/*
 * Handles the delete response for AddressActivity. It closes the progress dialog first. On code
 * 200 with a successful body, it empties the list, redraws, and reloads from the server. Other
 * codes show a generic load-failure toast.
 */
package com.zenratro.android.ui.address;

import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.model.ResponseData;

class DeleteAddressCallback implements DataLoadListener {

	private final AddressActivity activity;

	DeleteAddressCallback(AddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dataLoaded(ResponseData response) {

		activity.dismissProgressDialog();

		int code = response.getCode();

		if (code == 200) {
			if (activity.isDeleteSuccess(response.getJson())) {
				// The list is cleared and the adapter redrawn before reloading, so the deleted row
				// disappears at once and not only when the reload answers.
				activity.addressList.clear();
				activity.adapter.notifyDataSetChanged();
				activity.loadAddresses();
			}
		} else {
			activity.showMsg("数据加载失败，请稍后重试");
		}

	}
}
