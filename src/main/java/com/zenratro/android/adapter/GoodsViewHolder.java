/*
 * Caches a goods row's views: the product picture, the header-only picture2, the footer, the badge
 * icon and text, the name and the price, plus the adapter.
 */
package com.zenratro.android.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 寻找发现
 */
class GoodsViewHolder
{
	// 商品图片
	ImageView picture;
	ImageView picture2;
	// 底部
	RelativeLayout footer;
	ImageView discountIcon;
	TextView discountValue;
	TextView name;
	TextView price;

	final GoodsAdapter adapter;

	GoodsViewHolder(GoodsAdapter adapter)
	{
		this.adapter = adapter;
	}
}
