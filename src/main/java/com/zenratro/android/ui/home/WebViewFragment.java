/*
 * Shows a web page in the more_help layout, taking the URL and the title from the fragment
 * arguments. The cart button is hidden, and the back button calls myApp.goHome.
 */
package com.zenratro.android.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.common.BaseFragment;

/**
 * 网页碎片：参数pathUrl为页面地址，pageTitle为标题(如常见问题)
 */
public class WebViewFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.more_help, null);

		String pathUrl = "";
		String pageTitle = "";
		Bundle args = getArguments();
		// Without arguments, both values stay empty. With arguments, a missing key gives null,
		// which setText shows as blank and the URL check below skips.
		if (args != null) {
			pathUrl = args.getString("pathUrl");
			pageTitle = args.getString("pageTitle");
		}

		ImageButton backImage = (ImageButton) view.findViewById(R.id.backImage);
		ImageButton cartNum = (ImageButton) view.findViewById(R.id.cartNum);
		TextView listTitle = (TextView) view.findViewById(R.id.listTitle);
		cartNum.setVisibility(View.GONE);
		listTitle.setText(pageTitle);

		WebView webviewHelp = (WebView) view.findViewById(R.id.webviewHelp);
		WebSettings webSettings = webviewHelp.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// Pages are always fetched from the network rather than from the WebView cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true);
		// With no URL, the WebView stays blank.
		if (pathUrl != null && !pathUrl.equals("")) {
			webviewHelp.loadUrl(pathUrl);
		}

		backImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myApp.goHome();
			}
		});
		return view;
	}
}
