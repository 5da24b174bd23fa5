/*
 * Opens the virtual order payment page in a WebView, built from the login key and the order_sn
 * extra. JavaScript is enabled, and a plain WebViewClient keeps links followed by the page inside
 * this view.
 */
package com.zenratro.android.ui.mystore;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenratro.android.R;
import com.zenratro.android.common.BaseActivity;

/**
 * 虚拟订单支付页面（支付宝）：在WebView中打开
 */
public class PayMentWebAcivity extends BaseActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_ment_web);
		enableBackBtn();

		String orderSn = getIntent().getStringExtra("order_sn");

		webView = (WebView) findViewById(R.id.webViewPay);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// 页面中的链接也在本webview中打开
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl("https://www.shop.example/mobile/index.php?act=member_payment&op=vr_pay&key="
				+ myApp.getLoginKey() + "&order_sn=" + orderSn);
	}
}
