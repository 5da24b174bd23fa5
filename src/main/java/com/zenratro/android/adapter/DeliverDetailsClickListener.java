package com.zenratro.android.adapter;

import android.content.Intent;
import android.view.View;

import com.zenratro.android.model.OrderList;
import com.zenratro.android.ui.mystore.OrderDeliverDetailsActivity;

 class DeliverDetailsClickListener
  implements View.OnClickListener
{
  private final OrderList order;
  final OrderListAdapter adapter;

  DeliverDetailsClickListener(OrderListAdapter paramOrderListAdapter, OrderList paramOrderList)
  {
    this.adapter = paramOrderListAdapter;
   
    this.order = paramOrderList;
  }

  public void onClick(View paramView)
  {
    Intent localIntent = new Intent(adapter.context, OrderDeliverDetailsActivity.class);
    localIntent.putExtra("order_id", this.order.getOrder_id());
    localIntent.putExtra("extend_order_goods", this.order.getExtend_order_goods());
    adapter.context.startActivity(localIntent);
  }
}
