/*
 * Raises a cart line's quantity by one only if both stock and purchase limit allow it, then sends
 * the new value through the fragment. The local item is updated later from the server reply.
 */
package com.zenratro.android.ui.cart;

import android.view.View;

import com.zenratro.android.model.CartList;

class IncreaseClickListener implements View.OnClickListener {
	final CartItemClickListener itemListener;

	IncreaseClickListener(CartItemClickListener cartItemClickListener) {
		this.itemListener = cartItemClickListener;
	}

	@Override
	public void onClick(View v) {
		String tag = (String) v.getTag();
		CartList item = itemListener.cartFragment.findCartItem(tag);
		if (item != null) {
			int quantity = Integer.parseInt(item.getGoods_num());
			boolean canIncrease = true;
			// The stock check comes first, and an empty or non-numeric goods_storage skips it.
			// Example: quantity 3 with storage 3 shows "库存不足，库存3件" and sends nothing.
			if ((item.getGoods_storage() != null)
					&& (!item.getGoods_storage().equals(""))) {
				try {
					int storage = Integer.valueOf(item.getGoods_storage());
					if (quantity >= storage) {
						canIncrease = false;
						itemListener.cartFragment.showMsg("库存不足，库存" + storage + "件");
					}
				} catch (Exception ignored) {
				}
			}
			// An upper_limit of "0" or empty means no limit. With limit 2 and quantity 2, the
			// limit message is shown and no request is sent.
			if (canIncrease)
				if ((item.getUpper_limit() != null)
						&& (!item.getUpper_limit().equals(""))
						&& (!item.getUpper_limit().equals("0")))
					try {
						int limit = Integer.valueOf(item.getUpper_limit());
						if (quantity >= limit) {
							canIncrease = false;
							itemListener.cartFragment.showMsg("限购" + limit + "件");
						}
					} catch (Exception ignored) {
					}
			if (canIncrease) {
				itemListener.cartFragment.changeQuantity(item.getCart_id(), String.valueOf(quantity + 1));
			}
		}
	}
}
