/*
 * Caches the image and title views of one rule row; ManSongRulesAdapter sets only titleText.
 */
package com.zenratro.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ManSongRulesViewHolder {

	/**
	 * 外部类Adapter
	 */
	final ManSongRulesAdapter adapter;
	
	/**
	 * 构造函数
	 */
	ManSongRulesViewHolder(ManSongRulesAdapter adapter) {
		
		this.adapter = adapter;
	}
	
	ImageView rulesImage;

	//规则标题
	TextView titleText;

}
