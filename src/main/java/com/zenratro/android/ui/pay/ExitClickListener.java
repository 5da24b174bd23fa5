/*
 * Return button on the payment-failure popup; it finishes the activity, and onDestroy then
 * dismisses the popup.
 */
package com.zenratro.android.ui.pay;

import android.view.View;

class ExitClickListener implements View.OnClickListener {

	final PayActivity activity;
	
	ExitClickListener(PayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
