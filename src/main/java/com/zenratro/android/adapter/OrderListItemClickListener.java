/*
 * Opens OrderListDetailActivity for one order when its row is tapped, passing the order's fields
 * as intent extras. The adapter, the order group and the order are captured at construction, and
 * their getters are read only when the click happens.
 */
package com.zenratro.android.adapter;

import android.content.Intent;
import android.view.View;

import com.zenratro.android.model.OrderGroupList;
import com.zenratro.android.model.OrderList;
import com.zenratro.android.ui.mystore.OrderListDetailActivity;

class OrderListItemClickListener
  implements View.OnClickListener
{
  private final OrderList orderItem;
  private final OrderGroupList orderGroup;
  final OrderListAdapter adapter;

  OrderListItemClickListener(OrderListAdapter adapter, OrderGroupList orderGroup, OrderList orderItem)
  {
    this.adapter = adapter;
    
    this.orderGroup = orderGroup;
    
    this.orderItem = orderItem;
  }

  public void onClick(View view)
  {
	  Intent intent = new Intent(adapter.context, OrderListDetailActivity.class);
	  // add_time here and pay_sn at the end come from the order group, and every other extra comes
	  // from the single order.
	  intent.putExtra("add_time", this.orderGroup.getAdd_time());
	  intent.putExtra("extend_order_goods", this.orderItem.getExtend_order_goods());
	  intent.putExtra("if_deliver", this.orderItem.getIf_deliver());
	  intent.putExtra("if_lock", this.orderItem.getIf_lock());
	  intent.putExtra("if_receive", this.orderItem.getIf_receive());
	  intent.putExtra("order_amount", this.orderItem.getOrder_amount());
	  intent.putExtra("order_id", this.orderItem.getOrder_id());
	  intent.putExtra("order_sn", this.orderItem.getOrder_sn());
	  intent.putExtra("order_state", this.orderItem.getOrder_state());
	  intent.putExtra("state_desc", this.orderItem.getState_desc());
	  intent.putExtra("store_name", this.orderItem.getStore_name());
	  // The shipping fee travels under the key "shopping_fee", so the detail screen must read that
	  // key.
	  intent.putExtra("shopping_fee", this.orderItem.getShipping_fee());
	  intent.putExtra("evaluation_state", this.orderItem.getEvaluation_state());
	  intent.putExtra("has_refund", this.orderItem.getHas_refund());
	  intent.putExtra("pay_sn", this.orderGroup.getPay_sn());
	  adapter.context.startActivity(intent);
  }
}
