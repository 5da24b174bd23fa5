/*
 * Closes the dialog when its button is pressed, and keeps a reference to the checkout listener it
 * was given.
 */
package com.zenratro.android.ui.cart;

import android.content.DialogInterface;

class EmptyCartDialogListener implements DialogInterface.OnClickListener {
    final FragmentCheckoutClickListener checkoutListener;

    EmptyCartDialogListener(FragmentCheckoutClickListener listener) {
        checkoutListener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
