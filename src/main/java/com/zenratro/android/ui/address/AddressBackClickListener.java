/*
 * Routes the title-bar back button through returnSelectedAddress, so it behaves exactly like the
 * hardware back key.
 */
package com.zenratro.android.ui.address;

import android.view.View;

class AddressBackClickListener implements View.OnClickListener {
	final AddressActivity activity;
	
	AddressBackClickListener(AddressActivity mainActivity){
		this.activity = mainActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.returnSelectedAddress();
	}
	
}
