/*
 * Dialog button handler that only dismisses the dialog shown for a failed red-packet claim; the
 * stored callback is not used.
 */
package com.zenratro.android;

import android.content.DialogInterface;

class HongbaoDismissClickListener implements DialogInterface.OnClickListener {
    final HongbaoResponseCallback owner;

    HongbaoDismissClickListener(HongbaoResponseCallback callback) {
        owner = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
