/*
 * Positive-button handler for the fragment's delete dialog. It closes the dialog, then calls
 * deleteAddress with the position it was created with.
 */
package com.zenratro.android.ui.address;

import android.content.DialogInterface;

class FragmentDeleteConfirmListener implements DialogInterface.OnClickListener {

	private final AddressListFragment fragment;
	private final int position;

	FragmentDeleteConfirmListener(AddressListFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		fragment.deleteAddress(position);

	}

}
