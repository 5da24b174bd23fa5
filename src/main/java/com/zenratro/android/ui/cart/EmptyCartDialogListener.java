package com.zenratro.android.ui.cart;

import android.content.DialogInterface;

class EmptyCartDialogListener implements DialogInterface.OnClickListener {
    final CheckoutClickListener2 checkoutListener;

    EmptyCartDialogListener(CheckoutClickListener2 listener) {
        checkoutListener = listener;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
