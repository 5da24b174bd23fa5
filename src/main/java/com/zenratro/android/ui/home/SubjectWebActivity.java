/*
 * Shows either a special page or an arbitrary link in a WebView, with JavaScript on and a
 * single-column layout. SubjectWebViewClient then handles navigation and titles.
 */
package com.zenratro.android.ui.home;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenratro.android.R;
import com.zenratro.android.common.BaseActivity;

/**
 * 专题/链接页面：type为special时data是专题编号，否则data就是页面链接
 */
public class SubjectWebActivity extends BaseActivity {

	WebView subjectWebView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subject_web);
		enableBackBtn();

		String type = getIntent().getStringExtra("type");
		String data = getIntent().getStringExtra("data");

		String url;
		if ("special".equals(type)) { // 专题页面
			setTitle("专题");
			url = "https://www.shop.example/mobile/index.php?act=index&op=special&special_id=" + data;
		} else { // 链接页面
			// The blank title is replaced by the page's own title once loading finishes.
			setTitle("");
			url = data;
		}

		subjectWebView = (WebView) findViewById(R.id.subjectWebView);
		WebSettings webSettings = subjectWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		subjectWebView.setWebViewClient(new SubjectWebViewClient(this));
		// A link extra that is missing or empty loads nothing and only shows a message. The
		// special branch always builds a non-empty URL.
		if (url != null && !url.equals("")) {
			subjectWebView.loadUrl(url);
		} else {
			showMsg("无效的链接");
		}
	}
}
