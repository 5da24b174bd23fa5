/*
 * Caches one timeline row's views and bound MyDate; PingeListAdapter stores it as the row tag and
 * updateFirstVisiableDay reads the date back from it.
 */
package com.zenratro.android.ui.pinge;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenratro.android.model.MyDate;

class ViewHolder{
final PingeFragment fragment;
public LinearLayout yearLayout;
public TextView yearText;
public TextView lineDateText;
public TextView title;
public TextView articleDate;
public TextView hits;
public ImageView img;
public ImageView lineSpotImg;

public MyDate date;

ViewHolder(PingeFragment fragment) {
	this.fragment = fragment;
}


}
