/*
 * Dialog button handler that only dismisses its dialog and keeps the CancelReceiveClickListener it
 * was constructed with.
 */
package com.zenratro.android.adapter;

import android.content.DialogInterface;

 class OrderListDismissListener
  implements DialogInterface.OnClickListener
{
  final CancelReceiveClickListener parent;

  OrderListDismissListener(CancelReceiveClickListener parent)
  {
    this.parent = parent;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
