/*
 * Holds a recycled group row's title view for TypeNextExpandableAdapter.
 */
package com.zenratro.android.adapter;

import android.widget.TextView;

class GroupViewHolder {
	TextView text;	
	final TypeNextExpandableAdapter adapter;	
	GroupViewHolder(TypeNextExpandableAdapter adapter) {
		this.adapter = adapter;
	}
}
