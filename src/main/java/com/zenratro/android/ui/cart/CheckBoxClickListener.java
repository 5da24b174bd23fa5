/*
 * Reacts to a cart row's checkbox. It shows or hides the row's select text to match the new
 * checked state, then records that state in the fragment so the totals are recalculated.
 */
package com.zenratro.android.ui.cart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenratro.android.model.CartList;

class CheckBoxClickListener implements View.OnClickListener {
	final CartItemClickListener itemListener;
	private final CheckBox checkBox;
	private final TextView selectText;

	CheckBoxClickListener(CartItemClickListener cartItemClickListener, CheckBox checkBox, TextView selectText) {
		this.itemListener = cartItemClickListener;
		this.checkBox = checkBox;
		this.selectText = selectText;
	}

	@Override
	public void onClick(View v) {
		if (this.checkBox.isChecked()) {
			this.selectText.setVisibility(View.VISIBLE);
		} else {
			this.selectText.setVisibility(View.GONE);
		}
		// The view's tag must hold the cart_id string; an unknown id changes only the label, not
		// the totals.
		String itemId = (String) v.getTag();
		CartList cartList = itemListener.cartFragment.findCartItem(itemId);
		if (cartList != null) {
			itemListener.cartFragment.setItemChecked(cartList,
					this.checkBox.isChecked());
		}
	}
}
