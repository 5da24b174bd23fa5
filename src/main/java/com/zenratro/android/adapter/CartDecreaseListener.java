package com.zenratro.android.adapter;

import android.view.View;

import com.zenratro.android.model.CartList;

class CartDecreaseListener implements View.OnClickListener{
	final CartAdapter parent;
	CartDecreaseListener(CartAdapter adapter , CartList _cart){
		this.parent = adapter;
		cart = _cart;
	}
	private final CartList cart;
	@Override
	public void onClick(View v) {
		// The count never goes below 1. At 1 a click does nothing, and updateQuantity is not
		// called.
		int count = Integer.parseInt(cart.getGoods_num());
		if(count>1){
			count--;
			cart.setGoods_num(String.valueOf(count));
			parent.activity.updateQuantity(cart);
		}
	}
		
}
