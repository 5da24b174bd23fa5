/*
 * Dismisses the payment-failure popup and shows a change-payment-method message; the failure popup
 * binds it to its order button.
 */
package com.zenratro.android.ui.pay;

import android.view.View;

class ChangePayWayListener implements View.OnClickListener {

	final PayActivity activity;
	
	ChangePayWayListener(PayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.payFailurePopup.dismiss();
		activity.showMsg("更改付款方式");
	}
}
