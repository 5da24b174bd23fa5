/*
 * Caches a gift row's image and title views, plus the owning adapter.
 */
package com.zenratro.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 赠品ViewHolder
 */
class GiftViewHolder
{
	ImageView image;
	TextView title;
	
	final GiftAdapter adapter;

	GiftViewHolder(GiftAdapter adapter)
	{
		this.adapter = adapter;
	}
}
