/*
 * Holds a colour spec cell's swatch button and its fallback text view, which GoodsSpecAdapter
 * looks up lazily.
 */
package com.zenratro.android.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

class GoodsColorViewHolder {
    final GoodsSpecAdapter owner;

    GoodsColorViewHolder(GoodsSpecAdapter owner) {
        this.owner = owner;
    }

    ImageButton colorImage;
    TextView colorText;
}
