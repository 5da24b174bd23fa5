/*
 * Keeps all link navigation inside the activity's WebView, and copies each finished page's title
 * into the activity title.
 */
package com.zenratro.android.ui.home;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 专题页面的WebViewClient：页面内的链接都在这个webview中打开，标题取页面标题
 */
class SubjectWebViewClient extends WebViewClient {

	final SubjectWebActivity activity;

	SubjectWebViewClient(SubjectWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 在本webview中打开
		view.loadUrl(url);
		// Returning true tells the WebView that the load was handled here, so no other app is
		// chosen to open the link.
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (view.getTitle() != null) {
			activity.setTitle(view.getTitle());
		}
	}
}
