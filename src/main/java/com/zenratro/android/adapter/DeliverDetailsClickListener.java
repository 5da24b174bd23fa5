/*
 * Opens OrderDeliverDetailsActivity for the captured order when the adapter's delivery button is
 * tapped.
 */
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

  DeliverDetailsClickListener(OrderListAdapter adapter, OrderList order)
  {
    this.adapter = adapter;
   
    this.order = order;
  }

  public void onClick(View view)
  {
    Intent intent = new Intent(adapter.context, OrderDeliverDetailsActivity.class);
    // The order id and the raw goods value go out under the keys order_id and extend_order_goods,
    // and the activity starts from the adapter's context.
    intent.putExtra("order_id", this.order.getOrder_id());
    intent.putExtra("extend_order_goods", this.order.getExtend_order_goods());
    adapter.context.startActivity(intent);
  }
}
