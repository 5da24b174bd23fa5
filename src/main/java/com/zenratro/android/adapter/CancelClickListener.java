/*
 * Negative-button handler for the invoice delete dialog: it only dismisses the dialog and leaves
 * the invoice as it is.
 */
package com.zenratro.android.adapter;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final InvoiceDeleteListener parent;

	CancelClickListener(InvoiceDeleteListener parent) {

		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
