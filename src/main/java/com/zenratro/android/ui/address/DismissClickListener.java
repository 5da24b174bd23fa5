/*
 * Dialog negative-button handler that only closes the dialog. The activity it holds is never used
 * here.
 */
package com.zenratro.android.ui.address;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	private final AddressActivity activity;

	DismissClickListener(AddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}

}
