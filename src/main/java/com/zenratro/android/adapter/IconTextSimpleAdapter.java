/*
 * Shows a list of maps as icon-and-text rows in its own row layout, with no background that
 * depends on position. Each map needs an Integer "icon" resource id and a String "text". The row
 * count is fixed at construction, so later changes to the list's size are not reflected.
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

import java.util.ArrayList;
import java.util.HashMap;

public class IconTextSimpleAdapter extends BaseAdapter {
    private ArrayList<HashMap<String, Object>> items;
    private LayoutInflater inflater;
    private int count;

    public IconTextSimpleAdapter(Context context, ArrayList<HashMap<String, Object>> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        // A null list gives zero rows.
        count = items == null ? 0 : items.size();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the icon resource id, or the position when the map has no icon.
        Integer id =  (Integer)items.get(position).get("icon");
        return id != null ? id : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No view holder is used, so both child views are found again on every bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_item_icon_text_icon03, null);
        }

        ImageView imageView = (ImageView)convertView.findViewById(R.id.item_image);
        TextView textView = (TextView)convertView.findViewById(R.id.item_text);
        HashMap<String, Object> item = items.get(position);
        imageView.setImageResource((Integer) item.get("icon"));
        textView.setText((String)item.get("text"));

        return convertView;
    }
}
