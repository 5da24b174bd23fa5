package com.zenratro.android.adapter;

import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class OrderViewHolder
{
    ImageView  goodsImage;
    TextView   titleText;
    TextView   subtitleText;
    TextView   priceText;
    TextView   statusText;
    TextView   totalText;

    HorizontalScrollView specScrollView;

    LinearLayout actionLayoutOne;
    LinearLayout actionLayoutTwo;
    LinearLayout actionLayoutThree;
    LinearLayout actionLayoutFour;
    LinearLayout actionLayoutFive;

    TextView   detailText;

    Button    confirmButton;

    TextView	noteText;

    ImageView imageTwo;
    ImageView imageThree;
    ImageView imageFour;

    final OrderAdapter owner;

    OrderViewHolder(OrderAdapter owner)
    {
        this.owner = owner;
    }
}
