/*
 * Handles the go-to-cart dialog button by finishing the adapter's activity, then calling
 * goHomeTab(2) on the app reached through the response listener's owner.
 */
package com.zenratro.android.adapter;

import android.content.DialogInterface;

class GoToCartClickListener implements DialogInterface.OnClickListener {
    final AddToCartResponseListener owner;

    GoToCartClickListener(AddToCartResponseListener owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.owner.activity.finish();
        owner.owner.app.goHomeTab(2);
    }
}
