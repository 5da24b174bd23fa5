/*
 * Click handler for one order group's pay button: opens PayActivity from the adapter's context,
 * passing that group's pay_sn and pay_amount as extras.
 */
package com.zenratro.android.adapter;

import android.content.Intent;
import android.view.View;

import com.zenratro.android.model.OrderGroupList;
import com.zenratro.android.ui.pay.PayActivity;

/**
 * 支付单击事件监听器
 */
class PayClickListener implements View.OnClickListener
{
	final OrderListAdapter owner;
	private final OrderGroupList orderGroup;

	PayClickListener(OrderListAdapter owner, OrderGroupList orderGroup)
	{
		this.owner = owner;
		this.orderGroup = orderGroup;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent(owner.context, PayActivity.class);
		intent.putExtra("pay_sn", orderGroup.getPay_sn());
		intent.putExtra("pay_amount", orderGroup.getPay_amount());
		owner.context.startActivity(intent);
	}
}
