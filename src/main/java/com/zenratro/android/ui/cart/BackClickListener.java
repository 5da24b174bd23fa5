/*
 * Handles the cart title bar's back button by asking the app object held by the fragment to go
 * home.
 */
package com.zenratro.android.ui.cart;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final CartFragment cartFragment;

    BackClickListener(CartFragment cartFragment) {
        this.cartFragment = cartFragment;
    }

    @Override
    public void onClick(View v) {
        cartFragment.app.goHome();
    }
}
