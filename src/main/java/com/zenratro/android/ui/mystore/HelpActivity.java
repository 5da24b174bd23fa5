/*
 * Shows a fixed help page in a WebView below a title bar, with the cart button hidden and the back
 * button wired through BaseActivity's enableBackBtn.
 */
package com.zenratro.android.ui.mystore;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.common.BaseActivity;

public class HelpActivity extends BaseActivity {
	private ImageButton backImage,cartNum;
	private TextView listTitle;
	private WebView webviewHelp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_help);
		backImage=(ImageButton)findViewById(R.id.backImage);
		enableBackBtn(R.id.backImage);
		cartNum=(ImageButton)findViewById(R.id.cartNum);
		cartNum.setVisibility(View.GONE);
		listTitle=(TextView)findViewById(R.id.listTitle);
		listTitle.setText("常见问题");
		webviewHelp=(WebView)findViewById(R.id.webviewHelp);
		webviewHelp.getSettings().setSupportZoom(false);
		webviewHelp.getSettings().setBuiltInZoomControls(false);
		// Zoom is off, the layout is single-column and caching is disabled, so each opening loads
		// the page again; JavaScript is enabled for the page.
		WebSettings webSettings = webviewHelp.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true);
		webviewHelp.loadUrl("https://www.shop.example/mobile/help.html");

	}

}
