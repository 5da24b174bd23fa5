/*
 * Holds the area-name TextView of one CityAdapter drop-down row, reused through the row's tag.
 */
package com.zenratro.android.adapter;

import android.widget.TextView;

public class CityViewHolder {

	final CityAdapter adapter;
	
	/**
	 * 构造函数
	 */
	public CityViewHolder(CityAdapter adapter) {
		
		this.adapter = adapter;
	}
	
	TextView keyWordText;
	
}
