/*
 * Handles clicks on a row's action link and picks a confirmation dialog from the link's current
 * text. The cancel text opens a cancel prompt whose confirm button runs CancelOrderListener. The
 * receipt text opens a prompt wired to OrderListReceiveListener. Both dialogs use
 * OrderListDismissListener for their negative button.
 */
package com.zenratro.android.adapter;

import android.view.View;

import com.zenratro.android.R;
import com.zenratro.android.model.OrderList;
import com.zenratro.android.ui.widget.DialogBuilder;

class CancelReceiveClickListener
  implements View.OnClickListener
{
  private final OrderList order;
  private final OrderItemHolder viewHolder;
  final OrderListAdapter adapter;

  CancelReceiveClickListener(OrderListAdapter adapter, OrderItemHolder viewHolder, OrderList order)
  {
    this.adapter = adapter;
    
    this.viewHolder = viewHolder;
    
    this.order = order;
  }

  public void onClick(View view)
  {
    // getView set this text through Html.fromHtml with underline tags, and toString drops that
    // markup, so it can equal the plain resource string. Any other text, such as the lock label or
    // an empty string, opens no dialog.
    String str = this.viewHolder.actionText.getText().toString();
    if (str.equals(adapter.context.getString(R.string.text_cancel))) {
    	DialogBuilder builder = new DialogBuilder(adapter.context);
      builder.setMessage(adapter.context.getText(R.string.order_list_cancle).toString())
        .setNegativeButton(adapter.context.getText(R.string.text_cancel).toString(), new OrderListDismissListener(this))
        .setPositiveButton(adapter.context.getText(R.string.text_right).toString(), new CancelOrderListener(this, order))
        .create().show();
    }else if (str.equals(adapter.context.getString(R.string.text_right_cargo))) {
    	DialogBuilder builder = new DialogBuilder(adapter.context);
      builder.setMessage(adapter.context.getText(R.string.order_list_confirm).toString())
        .setNegativeButton(adapter.context.getText(R.string.text_cancel).toString(), new OrderListDismissListener(this))
        .setPositiveButton(adapter.context.getText(R.string.text_right).toString(), new OrderListReceiveListener(this, order))
        .create().show();
    }
  }
}
