/*
 * Runs on the UI thread with the result string from the payment page: success shows a toast, sends
 * the refresh broadcasts and shows the success dialog; fail shows a toast and the failure popup;
 * any other value is ignored.
 */
package com.zenratro.android.ui.pay;

import android.widget.Toast;

/**
 * 显示支付失败或成功信息
 *
 */
class PaymentResultRunnable implements Runnable {

	private final String result;

	final PaymentJsBridge bridge;

	PaymentResultRunnable(PaymentJsBridge bridge, String result) {
		this.bridge = bridge;
		this.result = result;
	}

	@Override
	public void run() {
		if (result.equals("success")) {
			Toast.makeText(bridge.activity, "支付成功", Toast.LENGTH_SHORT)
					.show();
			bridge.activity.sendOrderRefreshBroadcast();
			bridge.activity.showPaySuccessDialog();
		} else if (result.equals("fail")) {
			Toast.makeText(bridge.activity, "支付失败，请稍后重试", Toast.LENGTH_SHORT)
					.show();
			bridge.activity.showPayFailureDialog();
		}
	}
}
