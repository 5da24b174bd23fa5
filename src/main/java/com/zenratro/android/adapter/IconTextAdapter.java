/*
 * Shows a list of maps as icon-and-text rows, reading an Integer resource id under "icon" and a
 * String under "text". Each row gets a background chosen by its place in the list, so the rows
 * read as one grouped block. The row count is taken once in the constructor, so later changes to
 * the list's size are not reflected.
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

public class IconTextAdapter extends BaseAdapter {
    private ArrayList<HashMap<String, Object>> items;
    private LayoutInflater inflater;
    /**
     * Snapshot of the list size at construction; a null list gives zero rows.
     */
    private int count;

    public IconTextAdapter(Context context, ArrayList<HashMap<String, Object>> items)  {
        inflater = LayoutInflater.from(context);
        this.items = items;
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

    public long getItemId(int position) {
        // The icon resource id doubles as the row id, falling back to the position when the map
        // has no icon.
        Integer id = (Integer) items.get(position).get("icon");
        return id != null ? id : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // No view holder is used, so both child views are looked up again on every bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_item_icon_text_icon02, null);
        }

        ImageView imageView = (ImageView) convertView.findViewById(R.id.item_image);
        TextView textView = (TextView) convertView.findViewById(R.id.item_text);
        HashMap<String, Object> item = this.items.get(position);
        // A map without "icon" fails here, because the cast value is unboxed to an int.
        imageView.setImageResource((Integer)item.get("icon"));
        textView.setText((String)item.get("text"));
        // With 3 rows, position 0 gets the first background, 1 the plain one and 2 the last; a
        // lone row gets the single background.
        if (count == 1) {
            convertView.setBackgroundResource(R.drawable.list_item_single);
        } else if (position == 0) {
            convertView.setBackgroundResource(R.drawable.list_item_first);
        } else if (position == count - 1) {
            convertView.setBackgroundResource(R.drawable.list_item_last);
        } else {
            convertView.setBackgroundResource(R.drawable.list_item_plain);
        }

        return convertView;
    }
}
