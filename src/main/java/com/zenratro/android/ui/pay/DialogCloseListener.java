/*
 * Closes the payment-success dialog and then finishes the activity, so the dialog is not left
 * attached to a window that is going away.
 */
package com.zenratro.android.ui.pay;

import android.app.Dialog;
import android.view.View;

class DialogCloseListener implements View.OnClickListener {
	private final Dialog dialog;
	
	final PayActivity activity;

	DialogCloseListener(PayActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.finish();
	}
}
