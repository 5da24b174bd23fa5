/*
 * Caches one store row's name text, freight text and nested goods list; StoreCartAdapter also
 * exposes the most recently bound holder through its public holder field.
 */
package com.zenratro.android.adapter;

import android.widget.TextView;

import com.zenratro.android.ui.custom.MyListView;

/**
 * 【列表项购物车】ViewHolder
 */
public class StoreCartViewHolder {

	/**
	 * 外部类Adapter
	 */
	final StoreCartAdapter adapter;
	
	/**
	 * 构造函数
	 */
	public StoreCartViewHolder(StoreCartAdapter adapter) {
		
		this.adapter = adapter;
	}
	
	//商铺名称
	TextView storeNameText;
	
	//运费
	TextView freightText;
	
	//商品数据列表
	MyListView goodsListView;
}
