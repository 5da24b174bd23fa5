/*
 * Shows the smiley table as a grid of images, each cell using the smiley's path as a background
 * drawable resource id. The list starts empty, so the adapter can be attached before setSmilies is
 * called. Cells are recycled through a SmiliesViewHolder stored in the tag.
 */
package com.zenratro.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenratro.android.R;
import com.zenratro.android.model.SmiliesList;

import java.util.ArrayList;

public class SmiliesAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<SmiliesList> smilies;

    public SmiliesAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // Starts empty so getCount has a list to read before setSmilies; passing null later makes
        // getCount throw.
        smilies = new ArrayList<SmiliesList>();
    }

    public void setSmilies(ArrayList<SmiliesList> smilies) {
        this.smilies = smilies;
    }

    @Override
    public int getCount() {
        return smilies.size();
    }

    @Override
    public Object getItem(int position) {
        return smilies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SmiliesViewHolder holder = null;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.im_msg_smilies_item, null);
            holder = new SmiliesViewHolder(this);
            holder.image = (ImageView) convertView.findViewById(R.id.imagePic);
            convertView.setTag(holder);
        } else {
            holder = (SmiliesViewHolder) convertView.getTag();
        }

        SmiliesList smiley = smilies.get(position);
        // Set as a background rather than an image source, so the drawable stretches to fill the
        // cell.
        holder.image.setBackgroundResource(smiley.getPath());

        return convertView;
    }
}
