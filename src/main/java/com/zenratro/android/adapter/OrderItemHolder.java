package com.zenratro.android.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 订单
 */
class OrderItemHolder
{
	/**
	 * Views of one order row, filled once and kept with the owning adapter for reuse.
	 */
	LinearLayout container;
	TextView title;
	TextView status;
	TextView price;
	TextView count;
	final OrderListAdapter owner;

	OrderItemHolder(OrderListAdapter owner)
	{
		this.owner = owner;
	}
}
