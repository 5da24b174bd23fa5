/*
 * Runs as an activity that offers six sort options for a goods list. Every option view shares one
 * SortClickListener, which calls broadcastSelection with a key; that sends a broadcast carrying
 * the key under the extra "selectItem" and closes the activity. A touch no child view consumes
 * closes it without sending anything.
 */
package com.zenratro.android.ui.widget;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.zenratro.android.R;
import com.zenratro.android.common.BaseActivity;

public class MainTopRightDialog extends BaseActivity {
	
	LinearLayout priceDes;
	LinearLayout priceAsc;
	LinearLayout salesDes;
	LinearLayout salesAsc;
	LinearLayout hotDes;
	LinearLayout hotAsc;
	
	View.OnClickListener clickListener = new SortClickListener(this);
	
	/**
	 * Receivers read the chosen key, for example "price_asc", from the "selectItem" extra; the
	 * activity finishes right after sending.
	 */
	final void broadcastSelection(String selectItem) {
		Intent intent = new Intent("www.shop.example.goodlist");
		intent.putExtra("selectItem", selectItem);
		this.sendBroadcast(intent);
		finish();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_top_right_dialog);
		priceDes = (LinearLayout)this.findViewById(R.id.price_des);
		priceAsc = (LinearLayout)this.findViewById(R.id.price_asc);
		salesDes = (LinearLayout)this.findViewById(R.id.sales_des);
		salesAsc = (LinearLayout)this.findViewById(R.id.sales_asc);
		hotDes = (LinearLayout)this.findViewById(R.id.hot_des);
		hotAsc = (LinearLayout)this.findViewById(R.id.hot_asc);
		
		priceDes.setOnClickListener(clickListener);
		priceAsc.setOnClickListener(clickListener);
		salesDes.setOnClickListener(clickListener);
		salesAsc.setOnClickListener(clickListener);
		hotDes.setOnClickListener(clickListener);
		hotAsc.setOnClickListener(clickListener);
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true marks the touch as handled.
		finish();
        return true;
	}
 
}
