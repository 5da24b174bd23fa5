package com.zenratro.android.adapter;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener
{
    final OrderActionClickListener owner;


    CloseDialogListener(OrderActionClickListener orderActionClickListener)
    {
        owner = orderActionClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
