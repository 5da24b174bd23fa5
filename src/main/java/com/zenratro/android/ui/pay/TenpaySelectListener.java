/*
 * Click handler that selects the tenpay option and clears Alipay, without checking whether WeChat
 * pay is supported.
 */
package com.zenratro.android.ui.pay;

import android.view.View;

class TenpaySelectListener implements View.OnClickListener {

	final PayActivity activity;
	
	TenpaySelectListener(PayActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.tenpayButton.setSelected(true);
		activity.alipayButton.setSelected(false);
	}

}
