/*
 * Caches a favorite row's picture, name, price and delete-button views, set once when the row is
 * inflated, together with the owning adapter.
 */
package com.zenratro.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 收藏
 */
public class FavoritesViewHolder
{
	// 收藏图片
	ImageView picture;
	// 商品名称
	TextView name;
	// 商品价格
	TextView price;
	// 收藏button
	ImageView deleteButton;
	final FavoritesAdapter adapter;

	public FavoritesViewHolder(FavoritesAdapter adapter)
	{
		this.adapter = adapter;
	}
}
