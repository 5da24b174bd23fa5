package com.zenratro.android.adapter;

import android.content.DialogInterface;

 class DismissDialogListener2
  implements DialogInterface.OnClickListener
{
  final CancelReceiveClickListener parent;

  DismissDialogListener2(CancelReceiveClickListener paramCancelReceiveClickListener)
  {
    this.parent = paramCancelReceiveClickListener;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
