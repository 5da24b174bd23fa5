/*
 * Passes the invoice captured at bind time to InvoiceListActivity.selectItem when a row's text is
 * tapped; the adapter builds a new one on every bind, so the captured invoice matches the row.
 */
package com.zenratro.android.adapter;

import android.view.View;

import com.zenratro.android.model.InvoiceList;

class InvoiceItemClickListener implements View.OnClickListener{

	/**
	 * 外部类对象
	 */
	final InvoiceAdapter adapter;
	
	/***
	 * 当前Invoice对象
	 */
	private final InvoiceList invoice;
	
	/**
	 * 构造函数
	 * 
	 * @param invoiceAdapter
	 * @param invoiceList
	 */
	InvoiceItemClickListener(InvoiceAdapter invoiceAdapter, InvoiceList invoiceList) {

		this.adapter = invoiceAdapter;
		this.invoice = invoiceList;
	}
	
	@Override
	public void onClick(View v) {

		adapter.activity.selectItem(invoice);
	}

}
