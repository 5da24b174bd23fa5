/*
 * Delete-button handler for address rows. It recovers the row position that AddressListAdapter
 * stored as the view's tag and hands it to AddressActivity.confirmDelete, which asks before
 * deleting.
 */
package com.zenratro.android.ui.address;

import android.view.View;

/**
 * Handle Delete button in Address list item
 */
class AddressDeleteClickListener implements View.OnClickListener {

	private final AddressListAdapter adapter;

	AddressDeleteClickListener(AddressListAdapter addressListAdapter) {
		this.adapter = addressListAdapter;

	}

	@Override
	public void onClick(View v) {
		// The tag is the Integer position set in getView, so toString followed by parsing gives
		// back the same number.
		int position = Integer.valueOf(v.getTag().toString());
		adapter.activity.confirmDelete(position);
	}

}
