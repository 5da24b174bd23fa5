/*
 * Groups the widgets of one OrderAdapter row, from goods and state images and the order texts to a
 * deliver button, a horizontal scroll view and five container layouts, together with the adapter
 * that owns it.
 */
package com.zenratro.android.adapter;

import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class OrderViewHolder
{
    ImageView  goodsImage;
    TextView   stateText;
    TextView   goodsCountText;
    TextView   actionText;
    TextView   goodsNameText;
    TextView   totalText;

    HorizontalScrollView specScrollView;

    LinearLayout imageContainerLayout;
    LinearLayout singleOrderLayout;
    LinearLayout multiOrderLayout;
    LinearLayout goodsLayout;
    LinearLayout actionLayout;

    TextView   orderSnText;

    Button    deliverButton;

    TextView	addTimeText;

    ImageView zengIcon;
    ImageView stateImage;
    ImageView stateImage1;

    final OrderAdapter owner;

    OrderViewHolder(OrderAdapter owner)
    {
        this.owner = owner;
    }
}
