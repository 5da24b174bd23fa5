/*
 * Click handler for one favorite's delete button: passes that favorite's fav_id to the owning
 * FavoritesListActivity's DeleteFaavoritesData through the adapter.
 */
package com.zenratro.android.adapter;

import android.view.View;

import com.zenratro.android.model.FavoritesList;

/**
 * 收藏刪除單擊事件監聽器
 */
class FavoriteDeleteListener implements View.OnClickListener
{
	final FavoritesAdapter adapter;
	private final FavoritesList favorite;
	
	FavoriteDeleteListener(FavoritesAdapter adapter, FavoritesList favorite)
	{
		this.adapter = adapter;
		this.favorite = favorite;
	}

	@Override
	public void onClick(View v)
	{		
		adapter.activity.DeleteFaavoritesData(favorite.getFav_id());
	}
}
