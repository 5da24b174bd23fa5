/*
 * Holds the views of one address list row together with the adapter it belongs to. The view fields
 * are package-visible and stay null until something assigns them.
 */
package com.zenratro.android.ui.address;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * <p>
 * Responsible for Address list Item.
 * </p>
 */
class AddressListViewHolder {

	RelativeLayout defaultLayout;
	TextView nameText;
	TextView addressText;
	TextView phoneText;
	LinearLayout detailsLayout;
	ImageView deleteButton;
	ImageView editButton;
	ImageView defaultButton;

	final AddressListAdapter adapter;

	AddressListViewHolder(AddressListAdapter adapter) {
		this.adapter = adapter;
	}

}
