/*
 * Negative button of the delete confirmation dialog. It only dismisses the dialog and leaves the
 * cart selection unchanged.
 */
package com.zenratro.android.ui.cart;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {
	final CartActivity activity;

	CancelListener(CartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
