/*
 * Closes the new-address screen without saving when its back image is tapped; nothing is posted.
 */
package com.zenratro.android.ui.address;

import android.view.View;

class NewAddressCloseClickListener implements android.view.View.OnClickListener {
	final NewAddressActivity activity;
	NewAddressCloseClickListener(NewAddressActivity mainActivity){
		this.activity = mainActivity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
