/*
 * Raises the captured cart's count by one, stores it back as a string, and passes the cart to the
 * activity's updateQuantity; no upper bound is checked here.
 */
package com.zenratro.android.adapter;

import android.view.View;

import com.zenratro.android.model.CartList;

class CartIncreaseListener implements View.OnClickListener {
	final CartAdapter parent;
	CartIncreaseListener(CartAdapter adapter , CartList _cart){
		this.parent = adapter;
		cart = _cart;
	}
	private final CartList cart;
	@Override
	public void onClick(View v) {
		int count = Integer.parseInt(cart.getGoods_num());
		cart.setGoods_num(String.valueOf(count+1));
		parent.activity.updateQuantity(cart);	
}
}
