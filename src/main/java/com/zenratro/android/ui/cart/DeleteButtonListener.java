/*
 * The cart's delete button opens showDeleteDialog, which chooses between a confirmation and a
 * nothing-selected prompt.
 */
package com.zenratro.android.ui.cart;

import android.view.View;

////事件监听 删除按钮
class DeleteButtonListener implements View.OnClickListener {
	final CartActivity activity;

	DeleteButtonListener(CartActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(View v) {
        activity.showDeleteDialog();
    }
}
