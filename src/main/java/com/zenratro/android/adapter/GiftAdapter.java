/*
 * List adapter for gift items. Each row renders the gift name in colored HTML followed by its
 * amount, and getCount treats a null list as empty.
 */
package com.zenratro.android.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.model.GiftArrayList;

import java.util.ArrayList;

/**
 * 赠品CB
 */
public class GiftAdapter extends BaseAdapter
{
	private ArrayList<GiftArrayList> gifts;
	
	private Context context;
	private LayoutInflater inflater;

	public GiftAdapter(Context context)
	{
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	
	@Override
	public int getCount()
	{
		return (gifts==null) ? 0 : gifts.size();
	}

	@Override
	public Object getItem(int position)
	{
		return gifts.get(position);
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
		
		GiftViewHolder holder = null;
		
		if(view == null)
		{
			view = inflater.inflate(R.layout.mansong_rules_listview_item, null);
			
			holder = new GiftViewHolder(this);
			holder.image = (ImageView)view.findViewById(R.id.imageRules);
			holder.title = (TextView)view.findViewById(R.id.textTitleName);
			view.setTag(holder);
		}
		else
		{
			holder = (GiftViewHolder)view.getTag();
		}
		
		GiftArrayList gift = gifts.get(position);
		
		// The format arguments wrap the name in a font tag and append " X" plus the amount after
		// the closing tag, e.g. name Pen and amount 2 give the opening tag, "Pen" and "</font>
		// X2"; Html.fromHtml then turns the tags into styling.
		holder.title.setText(Html.fromHtml(context.getString(R.string.text_gifts,"<font color='#FF3300'>",gift.getGift_goodsname(),"</font>"+" X"+gift.getGift_amount())));
		
		return view;
	}
}
