/*
 * Confirm button of the delete dialog. It builds a comma-separated id list from the selected
 * entries and passes it to deleteCart.
 */
package com.zenratro.android.ui.cart;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final CartActivity activity;

	DeleteConfirmListener(CartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		String select_goods ="";
		for (int i = 0; i < activity.selectedItems.size(); i++) {
			// Keeps the part before "|" of each ",id|count" entry, so ",12|2" and ",15|1" give
			// "12,15" once the leading comma is cut.
			select_goods += activity.selectedItems.get(i).split("\\|")[0];
		}
		String result = select_goods.substring(1, select_goods.length());
		activity.deleteCart(result);
	}
}
