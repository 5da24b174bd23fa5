package com.zenratro.android.ui.address;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AddressViewHolder{

	final AddressAdapter owner;
	
	TextView phoneText;
	TextView addressText;
	TextView titleText;
	ImageView defaultIcon;
	ImageView editIcon;
	ImageView deleteIcon;
	RelativeLayout itemLayout;
	LinearLayout contentLayout;

	AddressViewHolder(final AddressAdapter owner){
		this.owner = owner;
	}
}
