/*
 * Feeds a list of BrandType entries into an AdapterView, one brand_item row per entry, showing the
 * brand name parsed as HTML. Rows are recycled through a CategoryViewHolder stored in the view
 * tag, so findViewById runs only when a row is first inflated.
 */
package com.zenratro.android.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.model.BrandType;

import java.util.ArrayList;

public class BrandAdapter extends BaseAdapter {

	/**
	 * 需要展示的所有分类数据
	 */
	private ArrayList<BrandType> brands;
	private LayoutInflater inflater;

	private Context context;
	public BrandAdapter(Context context){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	/**
	 * Keeps the caller's list reference as given. The caller must call notifyDataSetChanged
	 * afterwards for the list to redraw. A null list simply yields zero rows.
	 */
	public void setBrands(ArrayList<BrandType> types){
		this.brands = types;
	}
	@Override
	public int getCount() {
		return brands == null ? 0 : brands.size();
	}
	@Override
	public Object getItem(int position) {
		// Reached only for positions below getCount, so the AdapterView never calls this while the
		// list is null.
		return brands.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.brand_item, null);
			CategoryViewHolder holder = new CategoryViewHolder(this); 
			holder.layout = (LinearLayout) convertView.findViewById(R.id.linelayout); 
			holder.image = (ImageView) convertView.findViewById(R.id.brand_image); 
			holder.title = (TextView) convertView.findViewById(R.id.brand_title); 
			convertView.setTag(holder); 
		}
		// New and recycled rows both end here, reading the holder that was set as the tag when the
		// row was inflated.
		CategoryViewHolder holder = (CategoryViewHolder) convertView.getTag();
		BrandType type = brands.get(position);
		holder.image.setVisibility(View.VISIBLE); 
		holder.title.setText(Html.fromHtml(type.getBrand_name()));
		return convertView;
	}
}
