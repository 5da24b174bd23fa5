/*
 * Back-button handler for AddressListFragment that calls goBack, which sends the app home.
 */
package com.zenratro.android.ui.address;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	private final AddressListFragment fragment;

	BackClickListener(AddressListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.goBack();

	}

}
