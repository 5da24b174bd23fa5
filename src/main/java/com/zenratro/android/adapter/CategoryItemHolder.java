package com.zenratro.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Cached views of one category row. It keeps the owning BrandListAdapter.
 */
class CategoryItemHolder{
	final BrandListAdapter adapter;
	CategoryItemHolder(BrandListAdapter adapter){
		this.adapter = adapter;
	}
	LinearLayout containerLayout;
	ImageView iconView;
	TextView labelView;
}
