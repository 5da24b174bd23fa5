/*
 * Backs a side menu in which each SlidingMenuItem row shows its name, an optional new-tip marker,
 * a count badge, and an icon whose background drawable and selected state come from the item. Rows
 * keep a RightMenuViewHolder in their tag, so the four lookups happen once per inflated row.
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
import com.zenratro.android.model.SlidingMenuItem;

import java.util.ArrayList;

/**
 * Adapter for the side menu rows. Items may be null until setItems is called.
 */
public class RightMenuAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SlidingMenuItem> items;
    private LayoutInflater inflater;


    public RightMenuAdapter(Context context)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * The list is kept by reference; call notifyDataSetChanged after changing it.
     */
    public void setItems(ArrayList<SlidingMenuItem> items)
    {
        this.items = items;
    }

    @Override
    public int getCount()
    {
        // A null list is shown as an empty menu.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position)
    {
        // This assumes setItems gave a non-null list; with no list, getCount returns 0 and
        // ListView does not ask for items.
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Rows are recycled, and the holder stored as the row's tag saves repeated lookups.
        RightMenuViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_right_menu_item, null);
            holder = new RightMenuViewHolder(this);
            holder.title = (TextView)convertView.findViewById(R.id.title);
            holder.newTip = (ImageView)convertView.findViewById(R.id.newtip);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.num = (TextView) convertView.findViewById(R.id.num);
            convertView.setTag(holder);
        } else {
            holder = (RightMenuViewHolder)convertView.getTag();
        }

        // The position must be below items.size(), which ListView ensures through getCount.
        SlidingMenuItem item = items.get(position);
        holder.title.setText(item.getName());
        // Both visibility branches are needed because a recycled row keeps the previous item's
        // state.
        if (item.isNewTip()) {
            holder.newTip.setVisibility(View.VISIBLE);
        } else {
            holder.newTip.setVisibility(View.GONE);
        }

        // The badge is hidden for null, empty, the text "null" and exactly "0", and any other
        // string is shown as it is. Example: "5" shows 5, and "00" is also shown.
        if (item.getNum() != null && !item.getNum().equals("") && !item.getNum().equals("null") && !item.getNum().equals("0")) {
            holder.num.setText(item.getNum());
            holder.num.setVisibility(View.VISIBLE);
        } else {
            holder.num.setVisibility(View.GONE);
        }

        // getImage is a drawable resource id that is applied as the background rather than the
        // image and is reset on each bind.
        holder.icon.setBackgroundResource(item.getImage());
        // Selection is set on every bind, so a reused icon does not keep another row's state.
        holder.icon.setSelected(item.isSelect());

        return convertView;
    }
}
