/*
 * Click handler for the Add Address button that asks the owning AddressActivity to open
 * NewAddressActivity, where a new address is entered.
 */
package com.zenratro.android.ui.address;

import android.view.View;

/**
 * Handle Add Address button click
 */
class AddAddressClickListener implements View.OnClickListener {

	private final AddressActivity activity;

	AddAddressClickListener(AddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(NewAddressActivity.class);
	}

}
