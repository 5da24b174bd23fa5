/*
 * Shows a goods item's detail page. The title and the HTML body come in as intent extras. The
 * title replaces the screen title only when it is non-empty, and the body is rendered in a WebView
 * with zoom enabled.
 */
package com.zenratro.android.ui.type;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenratro.android.R;
import com.zenratro.android.common.BaseActivity;

/**
 * 商品图文详情
 */
public class WebViewActivity extends BaseActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_details_web);
		enableBackBtn();// 返回监听

		String title = getIntent().getStringExtra("title");// 商品名
		if (isNotEmpty(title)) {
			setTitle(title);
		}
		String mobile_body = getIntent().getStringExtra("mobile_body");// 图文详情HTML

		webView = (WebView) findViewById(R.id.webView);
		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		// 单列布局，图片适应屏幕宽度
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Because the HTML is loaded as data with a fixed base URL, relative image and link paths
		// inside it resolve against that base.
		webView.loadDataWithBaseURL("https://www.shop.example/", mobile_body, "text/html", "utf-8", null);
	}
}
