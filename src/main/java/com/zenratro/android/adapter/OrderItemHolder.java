/*
 * Caches one order row's container, its time and order-number texts and its two action texts, plus
 * the owning adapter.
 */
package com.zenratro.android.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 订单
 */
class OrderItemHolder
{
	LinearLayout container;
	TextView addTimeText;
	TextView actionText;
	TextView orderSnText;
	TextView action2Text;
	final OrderListAdapter owner;

	OrderItemHolder(OrderListAdapter owner)
	{
		this.owner = owner;
	}
}
