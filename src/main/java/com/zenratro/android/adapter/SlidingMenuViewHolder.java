/*
 * Caches the views of one side-menu row so SlidingMenuAdapter avoids repeated findViewById calls
 * on recycled rows.
 */
package com.zenratro.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表控件ViewHolder
 * 
 * 1 优点：节约资源，避免了执行View布局和创建View实例
 */
class SlidingMenuViewHolder {

	/**
	 * 外部类Adapter
	 */
	final SlidingMenuAdapter adapter;
	
	/**
	 * 构造函数
	 */
	SlidingMenuViewHolder(SlidingMenuAdapter adapter) {
		
		this.adapter = adapter;
	}
	
	ImageView icon;

	TextView titleText;
	
	ImageView selectIcon;

	ImageView newTipIcon;
	
	TextView numText;
}
