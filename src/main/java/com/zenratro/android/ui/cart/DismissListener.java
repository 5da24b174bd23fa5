/*
 * OK button of the checkout prompt that appears when no cart item is selected. Tapping it only
 * dismisses the dialog.
 */
package com.zenratro.android.ui.cart;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final CheckoutClickListener checkoutListener;

	DismissListener(CheckoutClickListener checkoutListener) {
		this.checkoutListener = checkoutListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
