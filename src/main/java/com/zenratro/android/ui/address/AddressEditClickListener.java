/*
 * Edit-button handler for address rows. It reads the position the adapter put in the button's tag
 * and passes it to AddressActivity.editAddress.
 */
package com.zenratro.android.ui.address;

import android.view.View;

/**
 * Handle Edit button in Address list item
 */
class AddressEditClickListener implements View.OnClickListener {

	private final AddressListAdapter adapter;

	AddressEditClickListener(AddressListAdapter addressListAdapter) {
		this.adapter = addressListAdapter;

	}

	@Override
	public void onClick(View v) {
		int position = Integer.valueOf(v.getTag().toString());
		adapter.activity.editAddress(position);
	}

}
