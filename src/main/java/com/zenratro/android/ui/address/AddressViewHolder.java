/*
 * Holds the text, icon and layout views of one address row, tied to the AddressAdapter given at
 * construction; it has no behavior of its own.
 */
package com.zenratro.android.ui.address;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class AddressViewHolder{

	final AddressAdapter owner;
	
	TextView addressText;
	TextView phoneText;
	TextView titleText;
	ImageView defaultIcon;
	ImageView deleteIcon;
	ImageView editIcon;
	RelativeLayout defaultLayout;
	LinearLayout contentLayout;

	AddressViewHolder(final AddressAdapter owner){
		this.owner = owner;
	}
}
