/*
 * Dialog button handler that only dismisses its dialog, so choosing it leaves the order unchanged
 * and sends no request.
 */
package com.zenratro.android.adapter;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener
{
    final OrderActionClickListener owner;

    CancelDialogListener(OrderActionClickListener orderActionClickListener)
    {
        owner = orderActionClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
    }
}
