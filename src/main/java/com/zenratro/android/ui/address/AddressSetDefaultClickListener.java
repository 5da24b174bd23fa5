/*
 * Set-default button handler for address rows: it parses the row position from the button's tag
 * and calls AddressActivity.setDefaultAddress with it.
 */
package com.zenratro.android.ui.address;

import android.view.View;

/**
 * Handle Set Default button in Address list item
 */
class AddressSetDefaultClickListener implements View.OnClickListener {

	private final AddressListAdapter adapter;

	AddressSetDefaultClickListener(AddressListAdapter addressListAdapter) {
		this.adapter = addressListAdapter;

	}

	@Override
	public void onClick(View v) {
		int position = Integer.valueOf(v.getTag().toString());
		adapter.activity.setDefaultAddress(position);
	}

}
