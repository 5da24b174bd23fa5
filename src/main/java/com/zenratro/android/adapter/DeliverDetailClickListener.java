/*
 * Click handler for an order row's delivery button. It starts OrderDeliverDetailsActivity from the
 * adapter's context and passes the order id and the order's goods data as extras.
 * OrderAdapter.getView binds one instance per row, each capturing that row's order.
 */
package com.zenratro.android.adapter;

import android.content.Intent;
import android.view.View;

import com.zenratro.android.model.OrderListDetail;
import com.zenratro.android.ui.mystore.OrderDeliverDetailsActivity;

class DeliverDetailClickListener implements View.OnClickListener {
    final OrderAdapter adapter;
    private final OrderListDetail order;
    
    DeliverDetailClickListener(OrderAdapter adapter, OrderListDetail order) {
        super();
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(adapter.context, OrderDeliverDetailsActivity.class);
        intent.putExtra("order_id", order.getOrder_id());
        intent.putExtra("extend_order_goods", order.getExtend_order_goods());
        adapter.context.startActivity(intent);
    }
}
