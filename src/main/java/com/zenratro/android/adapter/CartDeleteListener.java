/*
 * Asks for confirmation before a CartPresenterAdapter row is deleted, building and showing a new
 * dialog with the delete prompt on each click. Confirm goes to CartDeleteConfirmListener, which
 * removes the captured cart through the fragment; cancel goes to CartDeleteCancelListener, which
 * only dismisses.
 */
package com.zenratro.android.adapter;

import android.view.View;

import com.zenratro.android.R;
import com.zenratro.android.model.CartList;
import com.zenratro.android.ui.widget.DialogBuilder;

class CartDeleteListener implements View.OnClickListener{
	final CartPresenterAdapter adapter;
		private final CartList cart;
		CartDeleteListener(CartPresenterAdapter adapter, CartList _cart){
			this.adapter = adapter;
			cart = _cart;
		}
		@Override
		public void onClick(View arg0) {
			DialogBuilder builder = new DialogBuilder(adapter.context);
			builder.setMessage(adapter.context.getString(R.string.cart_delete_goods_prompt));
			builder.setPositiveButton("确定" ,new CartDeleteConfirmListener(this,cart));
			builder.setNegativeButton("取消" ,new CartDeleteCancelListener(this));
			builder.create().show();
			
	}
		
		
}
