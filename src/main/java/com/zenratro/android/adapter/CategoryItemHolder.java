package com.zenratro.android.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Cached views of one category row. It keeps the owning BrandAdapter2.
 */
class CategoryItemHolder{
	final BrandAdapter2 adapter;
	CategoryItemHolder(BrandAdapter2 adapter){
		this.adapter = adapter;
	}
	LinearLayout containerLayout;
	ImageView iconView;
	TextView labelView;
}
