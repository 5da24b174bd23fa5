/*
 * Holds the text view of one size spec cell for GoodsSpecAdapter.
 */
package com.zenratro.android.adapter;

import android.widget.TextView;

class GoodsSizeViewHolder {
    final GoodsSpecAdapter owner;

    GoodsSizeViewHolder(GoodsSpecAdapter owner) {
        this.owner = owner;
    }

    TextView sizeText;
}
