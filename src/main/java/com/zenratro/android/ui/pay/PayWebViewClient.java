/*
 * Keeps every URL the payment page navigates to inside the same WebView. It loads the URL there
 * and returns true, so the system does not hand it to another app.
 */
package com.zenratro.android.ui.pay;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 支付页面的WebViewClient：支付过程中的页面都在这个webview中打开
 */
class PayWebViewClient extends WebViewClient {

	final PayActivity owner;

	PayWebViewClient(PayActivity owner) {
		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 在本webview中打开
		view.loadUrl(url);
		return true;
	}
}
