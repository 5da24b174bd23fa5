/*
 * Tab container activity that builds the four main tabs and a hidden WebView used for the chat
 * socket page. onCreate reads the login key from MyApp, then loads the chat user list when the key
 * is usable. It stores the tab host, tab buttons and WebView in MyApp so other screens can reach
 * them, and requests the APK version. The WebView page URL carries the login key, and the page's
 * script calls back through the "Android" interface.
 */
package com.zenratro.android;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.zenratro.android.http.HttpHelper;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.ui.cart.CartActivity;
import com.zenratro.android.ui.mystore.MyStoreActivity;
import com.zenratro.android.ui.type.TypeAcitivity;

import java.util.HashMap;

public class MainActivity extends TabActivity {

	private Intent homeIntent;
	public WebView webView;
	private Intent typeIntent;
	private Intent myStoreIntent;
	private Intent cartIntent;
	/** 首页 */
	private RadioButton homeTab;
	/** 分类 */
	private RadioButton typeTab;
	/** 我的微店 */
	private RadioButton myStoreTab;
	/** 购物车 */
	private RadioButton cartTab;
	
	/**
	 * 应用实例
	 */
	MyApp app;
	
	TabHost tabHost;
	
	
	/**
	 * 检查APK版本信息
	 */
	public void checkApkVersion(){
		// The reply goes to MainUpdateCallback, which compares the served version with the
		// installed one.
		HttpHelper.request("https://www.shop.example/mobile/index.php?act=index&op=apk_version",
				new MainUpdateCallback(this));
	}

	public void loadChatUserList(String key) {
		final HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", key);
		// The login key is sent as the "key" POST field, and MainMemberInfoCallback stores the
		// returned member fields in MyApp.
		HttpHelper.request("https://www.shop.example/mobile/index.php?act=member_chat&op=get_user_list",params,new MainMemberInfoCallback(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// SocketIOWeb容器
		webView = (WebView) findViewById(R.id.SokectIOWebViewID);
		
		app = (MyApp) this.getApplication();
		// When the saved login is not to be kept, the key is cleared to "". The check below then
		// skips the chat user list, and the WebView URL is built with an empty key.
		if (!app.isCheckLogin()) {
            app.setLoginKey("");
        }
		
		// A key counts as usable only if it is non-null, non-empty and not the literal text
		// "null".
		if (app.getLoginKey()!=null && !app.getLoginKey().equals("") && !app.getLoginKey().equals("null")) {
			loadChatUserList(app.getLoginKey());
		}
		
		// The WebView is handed to MyApp before its settings, client and script interface are set
		// up below.
		app.setWebView(webView);
		
		homeIntent = new Intent(this, com.zenratro.android.ui.home.HomeActivity.class);
		typeIntent = new Intent(this, TypeAcitivity.class);
		myStoreIntent = new Intent(this, MyStoreActivity.class);
		cartIntent = new Intent(this, CartActivity.class);

		tabHost = getTabHost();
		// Tabs are added in the order home, type, mystore, cart, so their indices are 0 to 3 in
		// that order.
		tabHost.addTab(tabHost.newTabSpec("home").setIndicator("home")
				.setContent(homeIntent));
		tabHost.addTab(tabHost.newTabSpec("type").setIndicator("type")
				.setContent(typeIntent));
		tabHost.addTab(tabHost.newTabSpec("mystore").setIndicator("mystore")
				.setContent(myStoreIntent));
		
		tabHost.addTab(tabHost.newTabSpec("cart").setIndicator("cart")
				.setContent(cartIntent));
		
		homeTab = (RadioButton) findViewById(R.id.main_tab_home);
		typeTab = (RadioButton) findViewById(R.id.main_tab_type);
		myStoreTab = (RadioButton) findViewById(R.id.main_tab_mystore);
		cartTab = (RadioButton) findViewById(R.id.main_tab_cart);
		
		// One listener instance serves all four radio buttons and receives this activity.
		TabClickListener tabClickListener = new TabClickListener(this);
		homeTab.setOnClickListener(tabClickListener);
		typeTab.setOnClickListener(tabClickListener);
		myStoreTab.setOnClickListener(tabClickListener);
		cartTab.setOnClickListener(tabClickListener);
		
		// The MyApp button slots do not follow tab order: home is button 1, type 2, cart 3 and
		// mystore 4.
		app.setTabHost(tabHost);
		app.setTabButton4(myStoreTab);
		app.setTabButton2(typeTab);
		app.setTabButton3(cartTab);
		app.setTabButton1(homeTab);
		
		checkApkVersion();
		
		/***************** 加载WebView *****************/
		WebSettings webSettings = webView.getSettings();
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		// JavaScript must be on for the page to call the "Android" interface added below.
		webSettings.setJavaScriptEnabled(true);

		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		// 加载网页元素
		webView.loadUrl("https://www.shop.example/mobile/index.php?act=member_chat&op=get_node_info&key=" + app.getLoginKey());

		webView.setWebViewClient(new MainWebViewClient(this));

		// 监听WEB返回的结果
		webView.addJavascriptInterface(new WebMessageBridge(this), "Android");
		
		
	}
}
