/*
 * Opens GoodsDetailsActivity for the tapped goods name, passing the item's goods_id as the
 * "goods_id" extra and starting it from the fragment's activity.
 */
package com.zenratro.android.ui.cart;

import android.content.Intent;
import android.view.View;

import com.zenratro.android.model.CartList;
import com.zenratro.android.ui.type.GoodsDetailsActivity;

class GoodsNameClickListener implements View.OnClickListener {
	final CartItemClickListener itemListener;

	GoodsNameClickListener(CartItemClickListener cartItemClickListener) {
		this.itemListener = cartItemClickListener;
	}

	@Override
	public void onClick(View v) {
		String itemId = (String) v.getTag();

		CartList cartList = itemListener.cartFragment.findCartItem(itemId);
		// Returns when the cart_id in the tag matches no item in the current cart list, so no
		// details screen is opened.
		if (cartList == null)
			return;
		if (cartList != null) {
			Intent intent = new Intent(itemListener.cartFragment.activity,
					GoodsDetailsActivity.class);
			intent.putExtra("goods_id", cartList.getGoods_id());
			itemListener.cartFragment.activity.startActivity(intent);
		}
	}
}
