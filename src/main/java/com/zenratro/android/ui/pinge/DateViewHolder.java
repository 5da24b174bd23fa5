/*
 * Caches the month button and year label of one month row, plus the MyDate it shows, so recycled
 * rows skip findViewById.
 */
package com.zenratro.android.ui.pinge;

import android.widget.ImageButton;
import android.widget.TextView;

import com.zenratro.android.model.MyDate;

class DateViewHolder{
final PingeFragment fragment;
public ImageButton navMonthImg;
public TextView navYearText;

public MyDate date;

DateViewHolder(PingeFragment fragment) {
	this.fragment = fragment;
}

}
