/*
 * Positive button of the delete dialog built by CartDeleteListener: it dismisses the dialog, then
 * asks the adapter's CartFragment to remove the item by its cart id.
 */
package com.zenratro.android.adapter;

import android.content.DialogInterface;

import com.zenratro.android.model.CartList;

class CartDeleteConfirmListener implements DialogInterface.OnClickListener{
	final CartDeleteListener parent;
	CartDeleteConfirmListener(CartDeleteListener parent , CartList cart){
		this.parent = parent;
		this.cart = cart ;
	}
	private final CartList cart;
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		parent.adapter.presenter.removeCartItem(cart.getCart_id());
	}

}
