/*
 * Keeps navigation from links in the agreement inside the same WebView by loading every requested
 * URL itself.
 */
package com.zenratro.android.ui.widget;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 注册协议页面的WebViewClient：协议中的链接都在对话框的webview中打开
 */
class ReadAgreementWebViewClient extends WebViewClient {

	final ReadAgreementDialog owner;

	ReadAgreementWebViewClient(ReadAgreementDialog owner) {
		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 在本webview中打开
		view.loadUrl(url);
		// Returning true tells the WebView that this client has already handled the load.
		return true;
	}
}
