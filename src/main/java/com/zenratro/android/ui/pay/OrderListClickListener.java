/*
 * Order button on the payment-success dialog: it dismisses the dialog, opens the order list screen
 * with state_type set to an empty string, then finishes the payment screen so back does not lead
 * to it.
 */
package com.zenratro.android.ui.pay;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zenratro.android.ui.mystore.OrderListTabActivity;

class OrderListClickListener implements View.OnClickListener {
	private final Dialog dialog;
	
	final PayActivity activity;

	OrderListClickListener(PayActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent pay_list = new Intent(activity, OrderListTabActivity.class);
		pay_list.putExtra("state_type", "");
		activity.startActivity(pay_list);
		activity.finish();

	}
}
