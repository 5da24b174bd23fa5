package com.zenratro.android.adapter;

import android.content.DialogInterface;

 class OrderListDismissListener
  implements DialogInterface.OnClickListener
{
  final CancelReceiveClickListener parent;

  OrderListDismissListener(CancelReceiveClickListener paramCancelReceiveClickListener)
  {
    this.parent = paramCancelReceiveClickListener;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
