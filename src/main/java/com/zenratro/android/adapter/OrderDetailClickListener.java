/*
 * Opens OrderListDetailActivity for one order when an item sub-row in OrderAdapter is clicked.
 * Every order field is copied into a string extra under its own key, so the detail screen gets the
 * order as it was when the row was bound. The shipping fee travels under the key "shopping_fee",
 * and the receiving screen must read it by that name.
 */
package com.zenratro.android.adapter;

import android.content.Intent;
import android.view.View;

import com.zenratro.android.model.OrderListDetail;
import com.zenratro.android.ui.mystore.OrderListDetailActivity;

class OrderDetailClickListener implements View.OnClickListener {
    final OrderAdapter adapter;
    private final OrderListDetail order;
    
    OrderDetailClickListener(OrderAdapter adapter, OrderListDetail order) {
        super();
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(adapter.context, OrderListDetailActivity.class);

        intent.putExtra("add_time", order.getAdd_time());
        intent.putExtra("extend_order_goods", order.getExtend_order_goods());
        intent.putExtra("refund_state", order.getRefund_state());
        intent.putExtra("has_refund", order.getHas_refund());
        intent.putExtra("if_deliver", order.getIf_deliver());
        intent.putExtra("if_lock", order.getIf_lock());
        intent.putExtra("if_receive", order.getIf_receive());
        intent.putExtra("order_amount", order.getOrder_amount());
        intent.putExtra("order_id", order.getOrder_id());
        intent.putExtra("order_sn", order.getOrder_sn());
        // Unlike the return-flow intent in OrderActionClickListener, this one also carries
        // order_state.
        intent.putExtra("order_state", order.getOrder_state());
        intent.putExtra("pay_amount", order.getPay_amount());
        intent.putExtra("pay_sn", order.getPay_sn());
        intent.putExtra("state_desc", order.getState_desc());
        intent.putExtra("store_name", order.getStore_name());
        intent.putExtra("shopping_fee", order.getShipping_fee());
        intent.putExtra("evaluation_state", order.getEvaluation_state());
        
        adapter.context.startActivity(intent);

    }
}
