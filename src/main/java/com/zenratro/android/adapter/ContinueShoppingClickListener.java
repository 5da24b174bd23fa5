/*
 * Handles the continue-shopping button of the add-to-cart dialog by dismissing the dialog and
 * leaving the current screen open.
 */
package com.zenratro.android.adapter;

import android.content.DialogInterface;

class ContinueShoppingClickListener implements DialogInterface.OnClickListener {
    final AddToCartResponseListener owner;

    ContinueShoppingClickListener(AddToCartResponseListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
