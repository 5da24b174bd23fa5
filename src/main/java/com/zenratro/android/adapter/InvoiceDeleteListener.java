/*
 * Opens a confirm dialog when a row's delete icon is tapped. The cancel button only dismisses it,
 * and the confirm button passes the invoice captured at bind time to ConfirmDeleteClickListener,
 * which starts the adapter's delete request.
 */
package com.zenratro.android.adapter;

import android.view.View;

import com.zenratro.android.model.InvoiceList;
import com.zenratro.android.ui.widget.DialogBuilder;

class InvoiceDeleteListener implements View.OnClickListener {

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
	 * @param adapter
	 * @param invoice
	 */
	InvoiceDeleteListener(InvoiceAdapter adapter, InvoiceList invoice) {

		this.adapter = adapter;
		this.invoice = invoice;
	}

	@Override
	public void onClick(View v) {
		
		// The dialog is built on the adapter's activity, so it needs a live InvoiceListActivity.
		DialogBuilder builder = new DialogBuilder(adapter.activity);
		builder.setMessage("确定要删除吗？");
		builder.setNegativeButton("取消", new CancelClickListener(this));
		builder.setPositiveButton("确定", new ConfirmDeleteClickListener(this, invoice))
				.create().show();
	}
}
