/*
 * Holds a recycled child row's title view for TypeNextExpandableAdapter.
 */
package com.zenratro.android.adapter;

import android.widget.TextView;

class ChildViewHolder {
	TextView text;	
	final TypeNextExpandableAdapter adapter;	
	ChildViewHolder(TypeNextExpandableAdapter adapter) {
		this.adapter = adapter;
	}
}
