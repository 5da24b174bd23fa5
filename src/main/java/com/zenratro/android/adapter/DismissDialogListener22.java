package com.zenratro.android.adapter;

import android.content.DialogInterface;

 class DismissDialogListener22
  implements DialogInterface.OnClickListener
{
  final CancelReceiveClickListener parent;

  DismissDialogListener22(CancelReceiveClickListener paramCancelReceiveClickListener)
  {
    this.parent = paramCancelReceiveClickListener;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
