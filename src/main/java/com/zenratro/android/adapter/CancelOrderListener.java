/*
 * Confirm-button handler for the cancel dialog. It posts the cancel action for the captured order
 * through the adapter, which it reaches via the row's click listener.
 */
package com.zenratro.android.adapter;

import android.content.DialogInterface;

import com.zenratro.android.model.OrderList;

 class CancelOrderListener
  implements DialogInterface.OnClickListener
{
  private final OrderList order;
  final CancelReceiveClickListener parent;

  CancelOrderListener(CancelReceiveClickListener parent, OrderList order)
  {
    this.parent = parent;
    
    this.order = order;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    // Only the order id is passed here; postOrderAction adds the login key itself.
    this.parent.adapter.postOrderAction("https://www.shop.example/mobile/index.php?act=member_order&op=order_cancel", this.order.getOrder_id());
  }
}
