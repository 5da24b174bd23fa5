/*
 * Pay-later button on the failure popup: dismisses the popup and shows a pay-later message,
 * leaving the activity open.
 */
package com.zenratro.android.ui.pay;

import android.view.View;

class PayLaterListener implements View.OnClickListener {
	final PayActivity activity;

	PayLaterListener(PayActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.payFailurePopup.dismiss();
		activity.showMsg("稍后付款");
	}
}
