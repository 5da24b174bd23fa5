/*
 * Positive button of the dialog built by CartItemDeleteListener: it dismisses the dialog, then
 * reaches the CartActivity through both parents and deletes the cart by its id.
 */
package com.zenratro.android.adapter;

import android.content.DialogInterface;

import com.zenratro.android.model.CartList;

class CartItemDeleteConfirmListener implements DialogInterface.OnClickListener{
	final CartItemDeleteListener parent;
	CartItemDeleteConfirmListener(CartItemDeleteListener parent , CartList cart){
		this.parent = parent;
		this.cart = cart ;
	}
	private final CartList cart;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		parent.parent.activity.deleteCart(cart.getCart_id());
	}

}
