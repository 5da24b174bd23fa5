/*
 * Keeps chat-page navigation in the same WebView by loading every requested URL into that view,
 * and returns true to tell WebView the request was handled.
 */
package com.zenratro.android;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 聊天页面的WebViewClient：页面内的链接都在这个webview中打开
 */
class ChatWebViewClient extends WebViewClient {

	final HomeActivity owner;

	ChatWebViewClient(HomeActivity owner) {
		this.owner = owner;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 在本webview中打开
		view.loadUrl(url);
		return true;
	}
}
