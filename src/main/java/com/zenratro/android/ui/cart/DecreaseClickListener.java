/*
 * Lowers a cart line's quantity by one through the fragment's server request, using the cart_id
 * held in the clicked view's tag.
 */
package com.zenratro.android.ui.cart;

import android.view.View;

import com.zenratro.android.model.CartList;

class DecreaseClickListener implements View.OnClickListener {
	final CartItemClickListener itemListener;

	DecreaseClickListener(CartItemClickListener itemListener) {
		this.itemListener = itemListener;
	}

	@Override
	public void onClick(View v) {
		String tag = (String) v.getTag();
		CartList item = itemListener.cartFragment.findCartItem(tag);
		if (item != null) {
			int quantity = Integer.parseInt(item.getGoods_num());
			// Never requests less than one; at quantity 1 a click does nothing.
			if (quantity > 1) {
				itemListener.cartFragment.changeQuantity(item.getCart_id(), String.valueOf(quantity - 1));
			}
		}
	}
}
