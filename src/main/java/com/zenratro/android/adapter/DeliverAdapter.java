/*
 * Shows delivery-tracking entries from a JSONArray as rows with a time and a title, newest first.
 * setData copies the array in reverse order. getView colours the first row yellow and the others
 * in the profile-name colour. It then splits each entry at the first double non-breaking-space
 * entity into its time part and its title part.
 */
package com.zenratro.android.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zenratro.android.R;

import org.json.JSONArray;
import org.json.JSONException;

public class DeliverAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private JSONArray data;


	public DeliverAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}
	/**
	 * The argument must not be null. Entries are copied from last to first, so an input of [a, b,
	 * c] becomes [c, b, a] and the last input entry is drawn as row 0. An entry that cannot be
	 * read is logged and skipped.
	 */
	public void setData(JSONArray data) {
		this.data = new JSONArray();
		for (int i = data.length()-1; i >= 0; i--) {
			try {
				this.data.put(data.get(i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public int getCount() {
		return data == null ? 0 : data.length();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listivew_deliver_item, null);
			DeliverViewHolder holder = new DeliverViewHolder(this); 
			holder.timeText = (TextView) convertView.findViewById(R.id.time); 
			holder.titleText = (TextView) convertView.findViewById(R.id.title); 
			convertView.setTag(holder); 
		}
		DeliverViewHolder holder = (DeliverViewHolder) convertView.getTag();
		// Colours are set on every bind, not only on inflate, because a recycled row may have been
		// row 0 before.
		if (position==0) {
			 holder.timeText.setTextColor(context.getResources().getColor(R.color.text_font_yellow_color)); 
			 holder.titleText.setTextColor(context.getResources().getColor(R.color.text_font_yellow_color)); 
		}else{
			 holder.timeText.setTextColor(context.getResources().getColor(R.color.profile_name)); 
			 holder.titleText.setTextColor(context.getResources().getColor(R.color.profile_name)); 
		}
		try {
			String str = data.getString(position);
			// For "10:00&nbsp;&nbsp;Shipped" the index is 5, so the time view gets "10:00" and the
			// title view gets the text after the 12-character entity, "Shipped". When the entity
			// is missing or sits at the very start, the whole string goes to the time view.
			int index = str.indexOf("&nbsp;&nbsp;");
			if(index>0){
				holder.timeText.setText(Html.fromHtml(str.substring(0, index)));
				holder.titleText.setText(Html.fromHtml(str.substring(index+"&nbsp;&nbsp;".length())));
			}else{
				holder.timeText.setText(Html.fromHtml(str));
			}
			 
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		return convertView;
	}
}
