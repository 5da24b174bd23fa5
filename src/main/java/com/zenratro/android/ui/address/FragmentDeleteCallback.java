/*
 * Handles the delete response for AddressListFragment. It closes the dialog, checks the body with
 * isSuccess labelled 删除, and on success clears, redraws and reloads the list.
 */
package com.zenratro.android.ui.address;

import com.zenratro.android.http.DataLoadListener;
import com.zenratro.android.model.ResponseData;

class FragmentDeleteCallback implements DataLoadListener {

	private final AddressListFragment fragment;

	FragmentDeleteCallback(AddressListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void dataLoaded(ResponseData response) {

		fragment.dismissProgressDialog();

		int code = response.getCode();

		if (code == 200) {
			if (fragment.isSuccess(response.getJson(), "删除")) {
				fragment.addressList.clear();
				fragment.addressAdapter.notifyDataSetChanged();
				fragment.loadAddresses();
			}
		} else {
			fragment.showMsg("数据加载失败，请稍后重试");
		}

	}
}
