package com.zenratro.android.adapter;

import android.content.Intent;
import android.view.View;

import com.zenratro.android.model.OrderGroupList2;
import com.zenratro.android.model.OrderList;
import com.zenratro.android.ui.mystore.OrderListDetailActivity;

class OrderListItemClickListener
  implements View.OnClickListener
{
  private final OrderList orderItem;
  private final OrderGroupList2 orderGroup;
  final OrderListAdapter adapter;

  OrderListItemClickListener(OrderListAdapter paramOrderListAdapter, OrderGroupList2 paramOrderGroupList2, OrderList paramOrderList)
  {
    this.adapter = paramOrderListAdapter;
    
    this.orderGroup = paramOrderGroupList2;
    
    this.orderItem = paramOrderList;
  }

  public void onClick(View paramView)
  {
	  Intent localIntent = new Intent(adapter.context, OrderListDetailActivity.class);
	  localIntent.putExtra("add_time", this.orderGroup.getAdd_time());
	  localIntent.putExtra("extend_order_goods", this.orderItem.getExtend_order_goods());
	  localIntent.putExtra("if_deliver", this.orderItem.getIf_deliver());
	  localIntent.putExtra("if_lock", this.orderItem.getIf_lock());
	  localIntent.putExtra("if_receive", this.orderItem.getIf_receive());
	  localIntent.putExtra("order_amount", this.orderItem.getOrder_amount());
	  localIntent.putExtra("order_id", this.orderItem.getOrder_id());
	  localIntent.putExtra("order_sn", this.orderItem.getOrder_sn());
	  localIntent.putExtra("order_state", this.orderItem.getOrder_state());
	  localIntent.putExtra("state_desc", this.orderItem.getState_desc());
	  localIntent.putExtra("store_name", this.orderItem.getStore_name());
	  localIntent.putExtra("shopping_fee", this.orderItem.getShipping_fee());
	  localIntent.putExtra("evaluation_state", this.orderItem.getEvaluation_state());
	  localIntent.putExtra("has_refund", this.orderItem.getHas_refund());
	  localIntent.putExtra("pay_sn", this.orderGroup.getPay_sn());
	  adapter.context.startActivity(localIntent);
  }
}
