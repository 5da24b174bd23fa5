package com.zenratro.android.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Caches the views of one exchange list row so they are looked up only once.
 */
class ExchangeItemHolder{
	final VirtualOrderAdapter activity;
	TextView priceView;
	TextView stateView;
	TextView dateView;
	ImageView photoView;
	TextView nameView;
	Button actionButton;	//立即兑换按钮
	LinearLayout rootLayout;
	CheckBox checkBox;
	TextView tagView;
	TextView countView;
	TextView badgeView;
	TextView descView;
	ExchangeItemHolder(VirtualOrderAdapter adapter){
		this.activity = adapter;
	}
}
