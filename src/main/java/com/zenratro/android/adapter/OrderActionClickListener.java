/*
 * Click handler for the action button on an order row; it chooses what to do from the order's
 * state code. Unpaid orders ("10") open PayActivity, and paid ones ("20") ask the adapter for
 * refund info. Shipped ones ("30") either open the return flow or ask for confirmation of receipt.
 * All other non-cancelled orders either open the evaluation screen or show a delete prompt. The
 * dialogs use CancelDialogListener, ReceiveOrderListener and HideOrderListener, each built with
 * this listener.
 */
package com.zenratro.android.adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.zenratro.android.R;
import com.zenratro.android.model.OrderListDetail;
import com.zenratro.android.ui.mystore.OrderEvaluationCommitActivity;
import com.zenratro.android.ui.mystore.OrderListReturnStep1Activity;
import com.zenratro.android.ui.pay.PayActivity;
import com.zenratro.android.ui.widget.DialogBuilder;

class OrderActionClickListener implements View.OnClickListener {
    final OrderAdapter adapter;
    /**
     * This is the order captured when OrderAdapter.getView bound this listener to its row.
     */
    OrderListDetail order;
    public OrderActionClickListener(OrderAdapter adapter, OrderListDetail order) {
        this.adapter = adapter;
        this.order = order;
    }
    @Override
    public void onClick(View v) {
        // check condition to judge to what
        // state is
        if (!order.getOrder_state().equals("0")) {
            // Cancelled orders ("0") skip every branch here, and OrderAdapter.getView also hides
            // the button for them.
            if (order.getOrder_state().equals("10")) {
                // Passes the order amount, pay_sn and order_sn as extras to PayActivity.
                Intent i = new Intent(adapter.context, PayActivity.class);
                i.putExtra("pay_amount", order.getOrder_amount());
                i.putExtra("pay_sn", order.getPay_sn());
                i.putExtra("order_sn", order.getOrder_sn());
                adapter.context.startActivity(i);
            } else if (order.getOrder_state().equals("20")) {
                // The request is asynchronous. RefundCallback later opens either the refund
                // application or the existing refund result.
                adapter.requestRefund(order.getOrder_id(), order.getOrder_sn(), order.getOrder_amount(), order.getAdd_time());
            } else if (order.getOrder_state().equals("30")) {
                    // Logs refund_state at error level on each click on a shipped order.
                    Log.e("refund_state", order.getRefund_state());
                    // An if_lock of "true" is the same test that makes getOrderAction return 7. It
                    // sends the user into the return flow with a copy of the order fields;
                    // otherwise a confirm dialog asks about confirming receipt.
                    if ("true".equals(order.getIf_lock())) {
                        // The current Activity is finished after starting this step, so the
                        // adapter's context must be an Activity.
                        Intent intent = new Intent(adapter.context,
                                OrderListReturnStep1Activity.class);
                        intent.putExtra("add_time", order.getAdd_time());
                        intent.putExtra("extend_order_goods", order.getExtend_order_goods());
                        intent.putExtra("if_deliver", order.getIf_deliver());
                        intent.putExtra("if_lock", order.getIf_lock());
                        intent.putExtra("if_receive", order.getIf_receive());
                        intent.putExtra("order_amount", order.getOrder_amount());
                        intent.putExtra("order_id", order.getOrder_id());
                        intent.putExtra("order_sn", order.getOrder_sn());
                        intent.putExtra("pay_amount", order.getPay_amount());
                        intent.putExtra("pay_sn", order.getPay_sn());
                        intent.putExtra("state_desc", order.getState_desc());
                        intent.putExtra("store_name", order.getStore_name());
                        intent.putExtra("shopping_fee", order.getShipping_fee());
                        intent.putExtra("evaluation_state", order.getEvaluation_state());
                        intent.putExtra("refund_state", order.getRefund_state());
                        intent.putExtra("has_refund", order.getHas_refund());

                        adapter.context.startActivity(intent);
                        ((Activity) adapter.context).finish();
                    } else {
                        DialogBuilder builder = new DialogBuilder(
                                adapter.context);
                        builder.setTitle(R.string.text_make_prompt);
                        builder.setMessage(adapter.context.getText(R.string.order_list_confirm).toString());
                        builder.setNegativeButton(
                                adapter.context.getText(R.string.text_cancel).toString(),
                                new CancelDialogListener(this));
                        builder.setPositiveButton(
                                adapter.context.getText(R.string.text_right).toString(),
                                new ReceiveOrderListener(this)).create().show();
                    }

                } else if (order.getEvaluation_state().equals("0")) {
                    // Reached for any state other than 0, 10, 20 and 30 whose evaluation_state is
                    // "0", such as a finished order not yet evaluated (getOrderAction gives 4).
                    Intent intent = new Intent(adapter.context,
                            OrderEvaluationCommitActivity.class);
                    intent.putExtra("order_id", order.getOrder_id());
                    intent.putExtra("extend_order_goods", order.getExtend_order_goods());
                    adapter.context.startActivity(intent);
                } else {
                    // Remaining orders, such as "40" already evaluated (getOrderAction gives 5),
                    // get a confirm dialog whose positive button is handled by HideOrderListener.
                    DialogBuilder builder = new DialogBuilder(adapter.context);
                    builder.setTitle(R.string.text_make_prompt);
                    builder.setMessage(adapter.context.getText(R.string.order_list_delete).toString());
                    builder.setNegativeButton(
                            adapter.context.getText(R.string.text_cancel).toString(),
                            new CancelDialogListener(this));
                    builder.setPositiveButton(
                            adapter.context.getText(R.string.text_right).toString(),
                            new HideOrderListener(this)).create().show();
                }
            }
    }
}
