/*
 * Caches the image, name, discount, market price, price, hot, stock and add-to-cart views of one
 * goods row, with its owning PingeGoodsAdapter.
 */
package com.zenratro.android.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class GoodsItemViewHolder {
    final PingeGoodsAdapter owner;

    GoodsItemViewHolder(PingeGoodsAdapter owner) {
        this.owner = owner;
    }

    ImageView goodsImage;
    TextView goodsName;
    TextView discountText;
    TextView marketPriceText;
    TextView priceText;
    TextView hotText;
    TextView goodsStock;
    ImageButton addCartButton;
}
