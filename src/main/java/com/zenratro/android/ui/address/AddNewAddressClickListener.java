/*
 * Click handler for the fragment's add button: it builds an Intent from the fragment's activity to
 * NewAddressActivity and starts it through that same activity.
 */
package com.zenratro.android.ui.address;

import android.content.Intent;
import android.view.View;

class AddNewAddressClickListener implements View.OnClickListener {

	private final AddressListFragment fragment;

	AddNewAddressClickListener(AddressListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(fragment.activity, NewAddressActivity.class);
		fragment.activity.startActivity(intent);

	}

}
