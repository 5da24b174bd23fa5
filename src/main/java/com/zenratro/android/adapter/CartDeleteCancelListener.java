/*
 * Negative button of the delete dialog built by CartDeleteListener; it only dismisses the dialog
 * and removes nothing.
 */
package com.zenratro.android.adapter;

import android.content.DialogInterface;

class CartDeleteCancelListener implements DialogInterface.OnClickListener{
	
	CartDeleteCancelListener(CartDeleteListener parent){
		this.parent = parent;
	}
	final CartDeleteListener parent;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
 
}
