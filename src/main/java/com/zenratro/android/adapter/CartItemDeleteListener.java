/*
 * Handles a CartAdapter row's delete icon by showing a new confirmation dialog on each click.
 * Confirm goes to CartItemDeleteConfirmListener, which deletes the captured cart through the
 * activity; cancel goes to CartItemDeleteCancelListener, which only dismisses.
 */
package com.zenratro.android.adapter;

import android.view.View;

import com.zenratro.android.R;
import com.zenratro.android.model.CartList;
import com.zenratro.android.ui.widget.DialogBuilder;

class CartItemDeleteListener implements View.OnClickListener{
	final CartAdapter parent;
	CartItemDeleteListener(CartAdapter adapter, CartList _cart){
		this.parent = adapter;
		cart = _cart;
	}
	private final CartList cart;
	@Override
	public void onClick(View view) {
		
			DialogBuilder builder = new DialogBuilder(parent.context);
			builder.setMessage(parent.context.getString(R.string.cart_delete_goods_prompt));
			builder.setPositiveButton("确定" ,new CartItemDeleteConfirmListener(this,cart));
			builder.setNegativeButton("取消" ,new CartItemDeleteCancelListener(this));
			builder.create().show();
			
	}

}
