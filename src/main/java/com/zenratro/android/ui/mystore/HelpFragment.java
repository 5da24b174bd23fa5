/*
 * Shows the same help page as HelpActivity but hosted in a fragment. It inflates the layout
 * itself, looks up views on the inflated view, and makes the back button call MyApp.goHome instead
 * of finishing an activity.
 */
package com.zenratro.android.ui.mystore;

import android.app.Activity;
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
import com.zenratro.android.common.MyApp;

public class HelpFragment extends BaseFragment {
	MyApp myApp;
	private ImageButton backImage, cartNum;
	private TextView listTitle;
	private WebView webviewHelp;
	
	private LayoutInflater inflater;
	private View view;
	private Activity context;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		this.inflater = inflater;
		// Inflated without a parent, so the container's layout params aren't applied; the returned
		// view is attached by the fragment's host.
		this.view = inflater.inflate(R.layout.more_help, null);
		context = getActivity();
		// Calls getActivity straight away, so the fragment must be attached when onCreateView
		// runs.
		myApp = (MyApp)context.getApplication();
		
	
	backImage=(ImageButton)view.findViewById(R.id.backImage);
	cartNum=(ImageButton)view.findViewById(R.id.cartNum);
	listTitle=(TextView)view.findViewById(R.id.listTitle);
	cartNum.setVisibility(View.GONE);
	
	listTitle.setText("常见问题");
	webviewHelp=(WebView)view.findViewById(R.id.webviewHelp);
	webviewHelp.getSettings().setSupportZoom(false);
	webviewHelp.getSettings().setBuiltInZoomControls(false);
	WebSettings webSettings = webviewHelp.getSettings();
	webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
	webSettings.setJavaScriptEnabled(true);
	webviewHelp.loadUrl("https://www.shop.example/mobile/help.html");

	// Back goes to the app's home through goHome rather than popping this fragment.
	backImage.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			myApp.goHome();
			
		}
	});
	
	return view;

}
}
