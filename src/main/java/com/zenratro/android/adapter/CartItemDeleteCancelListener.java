/*
 * Negative button of the dialog built by CartItemDeleteListener; it only dismisses, leaving the
 * cart untouched.
 */
package com.zenratro.android.adapter;

import android.content.DialogInterface;

class CartItemDeleteCancelListener implements DialogInterface.OnClickListener {
	
	CartItemDeleteCancelListener(CartItemDeleteListener parent){
		this.parent = parent;
	}
	final CartItemDeleteListener parent;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
	
}
