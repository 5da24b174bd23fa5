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

  CancelReceiveClickListener(OrderListAdapter paramOrderListAdapter, OrderItemHolder paramViewHolder, OrderList paramOrderList)
  {
    this.adapter = paramOrderListAdapter;
    
    this.viewHolder = paramViewHolder;
    
    this.order = paramOrderList;
  }

  public void onClick(View paramView)
  {
    String str = this.viewHolder.actionText.getText().toString();
    if (str.equals(adapter.context.getString(R.string.text_cancel))) {
    	DialogBuilder localAlertDialog = new DialogBuilder(adapter.context);
      localAlertDialog.setMessage(adapter.context.getText(R.string.order_list_cancle).toString())
        .setNegativeButton(adapter.context.getText(R.string.text_cancel).toString(), new OrderListDismissListener(this))
        .setPositiveButton(adapter.context.getText(R.string.text_right).toString(), new CancelOrderListener(this, order))
        .create().show();
    }else if (str.equals(adapter.context.getString(R.string.text_right_cargo))) {
    	DialogBuilder localAlertDialog = new DialogBuilder(adapter.context);
      localAlertDialog.setMessage(adapter.context.getText(R.string.order_list_confirm).toString())
        .setNegativeButton(adapter.context.getText(R.string.text_cancel).toString(), new OrderListDismissListener(this))
        .setPositiveButton(adapter.context.getText(R.string.text_right).toString(), new OrderListReceiveListener(this, order))
        .create().show();
    }
  }
}
