/*
 * Holds the looked-up views of one exchange order row, such as order number, goods, prices, state,
 * pay button and code area, together with its VirtualOrderAdapter.
 */
package com.zenratro.android.adapter;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ExchangeItemHolder{
	final VirtualOrderAdapter adapter;
	TextView orderSnView;
	TextView goodsNumView;
	TextView goodsPriceView;
	ImageView photoView;
	TextView storeNameView;
	Button payButton;	//立即兑换按钮
	LinearLayout codeLayout;
	CheckBox checkBox;
	TextView cancelView;
	TextView totalPriceView;
	TextView goodsNameView;
	TextView orderStateView;
	ExchangeItemHolder(VirtualOrderAdapter adapter){
		this.adapter = adapter;
	}
}
