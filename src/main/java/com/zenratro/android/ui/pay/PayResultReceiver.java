/*
 * Receives the WeChat payment-success broadcast that PayActivity registers for; on a matching
 * action it sends the order refresh broadcasts and then closes the payment screen.
 */
package com.zenratro.android.ui.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 支付结果广播接收器
 *
 */
class PayResultReceiver extends BroadcastReceiver {

	final PayActivity activity;

	PayResultReceiver(PayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com_zenratro_android_app_boradcast_weixin_pay_success")) {
			activity.sendOrderRefreshBroadcast();
			activity.finish();
		}
	}
}
