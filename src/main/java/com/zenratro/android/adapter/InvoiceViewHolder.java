/*
 * Caches one invoice row's text, delete icon and checkbox so that InvoiceAdapter.getView can
 * rebind them without looking them up again.
 */
package com.zenratro.android.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class InvoiceViewHolder {

	/**
	 * 外部类Adapter
	 */
	final InvoiceAdapter adapter;
	
	/**
	 * 构造函数
	 */
	InvoiceViewHolder(InvoiceAdapter adapter) {
		
		this.adapter = adapter;
	}
	
	//发票内容
	TextView contentText;

	ImageView deleteIcon;
	
	CheckBox checkBox;
}
