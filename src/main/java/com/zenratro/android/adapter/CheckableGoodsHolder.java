/*
 * View cache for one CheckableGoodsAdapter row, stored as the row's tag so that rebinding skips
 * findViewById.
 */
package com.zenratro.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class CheckableGoodsHolder
{
    ImageView  goodsImage;
    TextView  nameText;
    TextView  priceText;
    TextView  numText;

    LinearLayout specLayout;

    final CheckableGoodsAdapter owner;
    CheckableGoodsHolder(CheckableGoodsAdapter owner)
    {
        this.owner = owner;
    }
}
