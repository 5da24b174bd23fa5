/*
 * Holds the time and title views of one delivery row so DeliverAdapter can reuse inflated rows.
 */
package com.zenratro.android.adapter;

import android.widget.TextView;

/**
 * 物流详情使用的viewholder
 */
class DeliverViewHolder {
	TextView timeText;
	TextView titleText;
	final DeliverAdapter adapter;

	DeliverViewHolder(DeliverAdapter adapter) {
		this.adapter = adapter;
	}
}
