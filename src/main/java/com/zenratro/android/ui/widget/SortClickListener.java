/*
 * Maps the six sort option views of MainTopRightDialog to keys for broadcastSelection, each key
 * equal to its view id's name.
 */
package com.zenratro.android.ui.widget;

import android.view.View;

import com.zenratro.android.R;

class SortClickListener implements View.OnClickListener {
	SortClickListener(MainTopRightDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// A click from any other view id matches no case and leaves the activity open.
		switch (v.getId()) {
		case R.id.price_des:
			dialog.broadcastSelection("price_des");
			break;
		case R.id.price_asc:
			dialog.broadcastSelection("price_asc");
			break;
		case R.id.sales_des:
			dialog.broadcastSelection("sales_des");
			break;
		case R.id.sales_asc:
			dialog.broadcastSelection("sales_asc");
			break;
		case R.id.hot_des:
			dialog.broadcastSelection("hot_des");
			break;
		case R.id.hot_asc:
			dialog.broadcastSelection("hot_asc");
			break;
		}
	}
	
	final MainTopRightDialog dialog;
}
