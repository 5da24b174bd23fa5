/*
 * Dialog positive-button handler that closes the confirm dialog and deletes the address at the
 * position captured when the dialog was built.
 */
package com.zenratro.android.ui.address;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	private final AddressActivity activity;
	private final int position;

	DeleteConfirmListener(AddressActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.deleteAddress(position);

	}

}
