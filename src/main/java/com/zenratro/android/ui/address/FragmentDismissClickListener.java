/*
 * Negative-button handler for the fragment's delete dialog. It only closes the dialog and never
 * uses the fragment.
 */
package com.zenratro.android.ui.address;

import android.content.DialogInterface;

class FragmentDismissClickListener implements DialogInterface.OnClickListener {

	private final AddressListFragment fragment;

	FragmentDismissClickListener(AddressListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}

}
