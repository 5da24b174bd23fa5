/*
 * Builds a dialog from the read_registered layout with a read button, a back button and a WebView,
 * exposed as public fields; the caller loads the page and wires the buttons.
 */
package com.zenratro.android.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.zenratro.android.R;

public class ReadAgreementDialog extends Dialog{

	public Button readButton;
	public Button backButton;
	public WebView webView; 
	
	
	public ReadAgreementDialog(Context context) {
		
		super(context, R.style.RegisteredProgressDialog);
		this.setContentView(R.layout.read_registered);
        readButton = (Button)this.findViewById(R.id.buttonRead);
        backButton = (Button)this.findViewById(R.id.back);
        webView = (WebView)this.findViewById(R.id.web);
		this.webView = (WebView) this.findViewById(R.id.web);
        // Zoom is turned off both as a feature and for the built-in controls; all settings are
        // applied before the caller loads any page.
        WebSettings webSettings = webView.getSettings();
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);//设置浏览器支持javascript脚本
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//单列布局，自适应屏幕
       
        // Page events are handled by ReadAgreementWebViewClient, which receives this dialog.
        webView.setWebViewClient(new ReadAgreementWebViewClient(this));
	}
}
