/*
 * Caches the name, phone and address text views of one AddressListAdapter row.
 */
package com.zenratro.android.adapter;

import android.widget.TextView;

/**
 * 收货地址列表项的控件
 */
class AddressViewHolder {

	final AddressListAdapter owner;

	AddressViewHolder(AddressListAdapter owner) {
		this.owner = owner;
	}

	TextView nameView;
	TextView phoneView;
	TextView addressView;
}
