/*
 * Caches one cart row's views so that CartSpecAdapter.getView can refill a recycled row without
 * new findViewById lookups; the adapter stores it as the row's tag.
 */
package com.zenratro.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CartItemHolder
{
    ImageView  goodsImage;
    TextView  nameText;
    TextView  priceText;
    TextView  numText;

    LinearLayout specLayout;


    final CartSpecAdapter owner;
    CartItemHolder(CartSpecAdapter owner)
    {
        this.owner = owner;
    }

}
