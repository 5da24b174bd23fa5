/*
 * Positive-button handler of the invoice delete dialog: it dismisses the dialog and asks the
 * owning InvoiceAdapter to delete the captured invoice.
 */
package com.zenratro.android.adapter;

import android.content.DialogInterface;

import com.zenratro.android.model.InvoiceList;

class ConfirmDeleteClickListener implements DialogInterface.OnClickListener {

	final InvoiceDeleteListener parent;
	private final InvoiceList invoice;

	ConfirmDeleteClickListener(InvoiceDeleteListener parent,
			InvoiceList invoiceList) {

		this.parent = parent;
		this.invoice = invoiceList;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();

		// The parent InvoiceDeleteListener gives access to the adapter; the server reply goes to
		// InvoiceDeleteCallback and is not handled here.
		parent.adapter.deleteInvoice("https://www.shop.example/mobile/index"
				+ ".php?act=member_invoice&op=invoice_del", invoice.getInv_id());
	}
}
