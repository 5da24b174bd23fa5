/*
 * Handles the set-default response for AddressListFragment. On success it reloads the list, so the
 * default badge moves to the newly chosen row.
 */
package com.zenratro.android.ui.address;

import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.model.ResponseData;

class FragmentSetDefaultCallback implements DataLoadListener {

	private final AddressListFragment fragment;

	FragmentSetDefaultCallback(AddressListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void dataLoaded(ResponseData response) {

		fragment.dismissProgressDialog();

		int code = response.getCode();

		if (code == 200) {
			if (fragment.isSuccess(response.getJson(), "设置")) {
				fragment.addressList.clear();
				fragment.addressAdapter.notifyDataSetChanged();
				fragment.loadAddresses();
			}
		} else {

			// Without code 200, the body's error message is preferred. The generic toast is shown
			// only when showErrorInfo finds none.
			if (!fragment.showErrorInfo(response.getJson())) {
				fragment.showMsg("数据加载失败，请稍后重试");
			}

		}
	}
}
