/*
 * Object exposed to the payment page's JavaScript; it hands each reported result to the UI thread
 * through the activity's handler.
 */
package com.zenratro.android.ui.pay;

import android.webkit.JavascriptInterface;

/**
   * 支付结果检查
   *
   */
final class PaymentJsBridge {
	
	final PayActivity activity;
	
	PaymentJsBridge(PayActivity activity){
		this.activity = activity;
	}

	/**
	 * JS调用此方法回传支付结果
	 * 
	 * @param result
	 *            :success 或 fail
	 */
	@JavascriptInterface
	public void checkPaymentAndroid(String result) {
		activity.handler.post(new PaymentResultRunnable(this, result));
	}
}
