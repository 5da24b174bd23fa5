/*
 * Closes the edit screen without submitting when the back image is tapped; selectedAddressId is
 * left unchanged.
 */
package com.zenratro.android.ui.address;

import android.view.View;

class UpdateCloseClickListener implements android.view.View.OnClickListener {
	final AddressUpdateActivity activity;
	UpdateCloseClickListener(AddressUpdateActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
