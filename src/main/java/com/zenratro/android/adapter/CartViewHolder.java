/*
 * Holds one cart row's widgets, from the store, name and two price texts to the quantity with its
 * minus and plus buttons. Only checkBox is public, so code outside the package can reach it.
 */
package com.zenratro.android.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Cached views of one CartAdapter row.
 */
public class CartViewHolder{
	final CartAdapter adapter;
	public CartViewHolder(CartAdapter adapter){
		this.adapter=adapter;
	}
	
	TextView storeView;
	TextView nameView;
	TextView priceView;
	TextView priceDecimalView;
	TextView numberView;
	ImageView photoView;
	public CheckBox checkBox;
	ImageView deleteView;
	ImageView subButton;//减号
	ImageView addButton;//加号
	LinearLayout rootLayout;
}
