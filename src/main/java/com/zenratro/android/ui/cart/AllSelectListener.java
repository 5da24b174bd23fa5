/*
 * Tapping the select-all row toggles the shared checkbox, then applies its new state to every cart
 * item through selectAll.
 */
package com.zenratro.android.ui.cart;

import android.view.View;

////事件监听 全选
class AllSelectListener implements View.OnClickListener {
	final CartActivity activity;

	AllSelectListener(CartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.allSelectBox.toggle();
		activity.selectAll(activity.allSelectBox.isChecked());
	}
}
