/*
 * Confirm handler for an order dialog: it has the owning OrderActionClickListener's adapter post
 * the order_receive action for the owner's current order, passing "0" as the last argument.
 */
package com.zenratro.android.adapter;

import android.content.DialogInterface;

class ReceiveOrderListener implements DialogInterface.OnClickListener
{
    final OrderActionClickListener owner;

    ReceiveOrderListener(OrderActionClickListener orderActionClickListener)
    {
        owner = orderActionClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // The order id is read when the button is clicked, so it reflects the owner's order at
        // that moment.
        owner.adapter.postOrderAction("https://www.mall.example/mobile/index.php?act=member_order&op=order_receive", owner.order.getOrder_id(), "0");
    }
}
