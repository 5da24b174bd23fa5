/*
 * Holds a recycled Type row's title, description and image views for TypeListAdapter.
 */
package com.zenratro.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TypeViewHolder {
	TextView  title;	
	TextView  desc;
	ImageView image;	
	final TypeListAdapter adapter;	
	TypeViewHolder(TypeListAdapter adapter) {
		this.adapter = adapter;
	}
}
