/*
 * Click handler that selects the Alipay option and clears the tenpay option, so exactly one
 * appears chosen.
 */
package com.zenratro.android.ui.pay;

import android.view.View;

class AlipaySelectListener implements View.OnClickListener {

	final PayActivity activity;
	
	AlipaySelectListener(PayActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.tenpayButton.setSelected(false);
		activity.alipayButton.setSelected(true);
	}

}
