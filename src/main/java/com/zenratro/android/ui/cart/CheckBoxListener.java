/*
 * Attached by ItemClickListener to a cart row's picture. Each tap toggles that row's checkbox and
 * passes the new state, with the row's CartList, to setItemChecked, which updates the selection
 * and total.
 */
package com.zenratro.android.ui.cart;

import android.view.View;
import android.widget.CheckBox;

import com.zenratro.android.model.CartList;

////事件监听 用户组件选择
class CheckBoxListener implements View.OnClickListener {
	private final int position;
	private final CheckBox box;
	final ItemClickListener itemListener;

	CheckBoxListener(ItemClickListener listener,int position,CheckBox checkBox) {
        this.itemListener = listener;
		this.position = position;
		this.box = checkBox;
	}

	@Override
	public void onClick(View v) {
		CartList item = (CartList) itemListener.activity.cartListView.getItemAtPosition(position);
		box.toggle();
		itemListener.activity.setItemChecked(item,box.isChecked());
	}
}
