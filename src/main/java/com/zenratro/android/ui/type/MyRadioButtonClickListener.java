/*
 * Switches the add-invoice dialog between personal and company titles. Personal hides the company
 * name field and its line and stores "person", company shows both and stores "company" in the
 * activity's inv_title_select_srt, which the confirm button later sends.
 */
package com.zenratro.android.ui.type;

import android.view.View;
import android.widget.RadioButton;

import com.zenratro.android.R;

class MyRadioButtonClickListener implements View.OnClickListener {
	private final InvoiceListActivity activity;

	MyRadioButtonClickListener(InvoiceListActivity invoiceListActivity) {
		this.activity = invoiceListActivity;
	}

	@Override
	public void onClick(View v) {
		// 获取被点击的单选框
		RadioButton radioButton = (RadioButton) v;
		// Clicks from any other view id change nothing.
		switch (radioButton.getId()) {
		case R.id.add_invoice_geren:
			activity.myAddInvoiceDialog.lineBackground.setVisibility(View.GONE);
			activity.myAddInvoiceDialog.companyNameEdit.setVisibility(View.GONE);
			activity.inv_title_select_srt= "person";
			break;
		case R.id.add_invoice_danwei:
			activity.myAddInvoiceDialog.lineBackground.setVisibility(View.VISIBLE);
			activity.myAddInvoiceDialog.companyNameEdit.setVisibility(View.VISIBLE);
			activity.inv_title_select_srt= "company";
			break;
		}
	}
}
