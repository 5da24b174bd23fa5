/*
 * Shows a fixed short toast on the owner adapter's activity when its view is clicked, and does
 * nothing else.
 */
package com.zenratro.android.adapter;

import android.view.View;
import android.widget.Toast;

class OutOfStockClickListener implements View.OnClickListener {
    final PingeGoodsAdapter owner;

    OutOfStockClickListener(PingeGoodsAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v)
    {
        Toast.makeText(owner.activity, "库存不足!",
                Toast.LENGTH_SHORT).show();
    }
}
