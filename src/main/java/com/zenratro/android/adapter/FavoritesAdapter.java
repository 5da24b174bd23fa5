/*
 * List adapter for saved favorites that shows each item's picture, name and price, plus a delete
 * button when edit mode is on. The owning FavoritesListActivity is kept in a package-visible field
 * so FavoriteDeleteListener can call back into it. setEditable changes only a flag, and rows pick
 * it up the next time they are bound.
 */
package com.zenratro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.common.ImageViewLoadTask;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.model.FavoritesList;
import com.zenratro.android.ui.mystore.FavoritesListActivity;

import java.util.ArrayList;

/**
 * 收藏CB
 */
public class FavoritesAdapter extends BaseAdapter
{
	private ArrayList<FavoritesList> favorites;
	private boolean editable = false;
	
	private MyApp app;
	private Context context;
	private LayoutInflater inflater;
	FavoritesListActivity activity;

	public FavoritesAdapter(Context context,FavoritesListActivity activity)
	{
		this.context = context;
		app = (MyApp)context.getApplicationContext();
		inflater = LayoutInflater.from(context);
		this.activity=activity;
		
	}

	public void setFavorites(ArrayList<FavoritesList> favorites)
	{
		this.favorites = favorites;
	}
	
	public void setEditable(boolean editable)
	{
		this.editable = editable;
	}
	
	public boolean isEditable()
	{
		return editable;
	}

	@Override
	public int getCount()
	{
		return (favorites==null) ? 0 : favorites.size();
	}

	@Override
	public Object getItem(int position)
	{
		return favorites.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View view = convertView;

		FavoritesViewHolder holder = null;
				
		if(view == null)
		{
			view = inflater.inflate(R.layout.listivew_favorites_item,null);
		
			holder = new FavoritesViewHolder(this);
			holder.picture = (ImageView)view.findViewById(R.id.imageGoodsPic);
			holder.deleteButton = (ImageView)view.findViewById(R.id.imageFacoritesDeleteButton);
			holder.name = (TextView)view.findViewById(R.id.textGoodsName);
			holder.price = (TextView)view.findViewById(R.id.textGoodsPrice);

			view.setTag(holder);
		}
		else
		{
			holder = (FavoritesViewHolder)view.getTag();
		}
		
		FavoritesList favorite = favorites.get(position);
		holder.name.setText(favorite.getGoods_name());
		holder.price.setText(context.getString(R.string.text_prict, favorite.getGoods_price()));
		
		// A new load task starts on every bind, including for recycled rows, loading the item's
		// image URL into the holder's picture view.
		new ImageViewLoadTask(favorite.getGoods_image_url(), holder.picture, context).execute();
		
		// Visibility is set in both branches because a recycled row may still show the button from
		// the previous mode.
		if(editable)
		{
			holder.deleteButton.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.deleteButton.setVisibility(View.GONE);
		}
		
		// A fresh listener on each bind ties the button to the favorite now at this position and
		// replaces any listener left from recycling.
		holder.deleteButton.setOnClickListener(new FavoriteDeleteListener(this, favorite));
		return view;
	}
}
