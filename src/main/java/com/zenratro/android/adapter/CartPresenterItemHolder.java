/*
 * Caches the views of one CartPresenterAdapter row so getView looks them up only when a row is
 * inflated; the holder is kept in the row's tag and keeps its adapter.
 */
package com.zenratro.android.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class CartPresenterItemHolder{
	final CartPresenterAdapter adapter;
	public CartPresenterItemHolder(CartPresenterAdapter adapter){
		this.adapter=adapter;
	}

	TextView nameView;
	TextView priceView;
	TextView numberView;
	ImageView photoView;
	CheckBox checkBox;
	ImageView deleteView;
	ImageView subButton;//减号
	ImageView addButton;//加号
	TextView selectView;
	TextView colorLabel;
	ImageView colorView;
	TextView specView;
}
