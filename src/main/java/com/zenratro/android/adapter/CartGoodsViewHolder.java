/*
 * Caches one cart-goods row's views so CartGoodsAdapter looks them up once per inflated row;
 * bindSpecs fills specLayout again on every bind.
 */
package com.zenratro.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CartGoodsViewHolder {

	/**
	 * 外部类Adapter
	 */
	final CartGoodsAdapter adapter;
	
	/**
	 * 构造函数
	 */
	public CartGoodsViewHolder(CartGoodsAdapter adapter) {
		
		this.adapter = adapter;
	}
	
	//商品图片
	ImageView goodsImage;

	//商品名称
	TextView goodsName;
	
	//商品价格
	TextView goodsPrice;
	
	//商品数量
	TextView goodsNum;
	
	//赠送ICO
	ImageView zengIcon;
	
	LinearLayout specLayout;
}
