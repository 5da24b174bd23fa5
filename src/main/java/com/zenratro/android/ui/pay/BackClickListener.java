/*
 * Click handler for the back image set in onCreate; it finishes PayActivity and returns to the
 * screen that started it.
 */
package com.zenratro.android.ui.pay;

import android.view.View;

class BackClickListener implements View.OnClickListener {

	final PayActivity activity;
	
	BackClickListener(PayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
	
}
