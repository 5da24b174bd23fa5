/*
 * Single button of the nothing-selected delete prompt. It dismisses the dialog without changing
 * the cart.
 */
package com.zenratro.android.ui.cart;

import android.content.DialogInterface;

class OkListener implements DialogInterface.OnClickListener {
	final CartActivity activity;

	OkListener(CartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
