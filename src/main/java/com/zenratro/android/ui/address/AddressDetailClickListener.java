/*
 * Row-body handler that reads the row position from the view's tag and passes it to
 * AddressActivity.selectAddress.
 */
package com.zenratro.android.ui.address;

import android.view.View;

class AddressDetailClickListener implements View.OnClickListener {

	private final AddressListAdapter adapter;

	AddressDetailClickListener(AddressListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {

		int position = Integer.valueOf(v.getTag().toString());

		adapter.activity.selectAddress(position);
	}

}
