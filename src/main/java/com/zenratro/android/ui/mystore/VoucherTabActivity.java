/*
 * Hosts the voucher screens as three tabs, each an embedded VoucherItemActivity started with
 * voucher_state 1, 2 or 3. onCreate registers the tabs under fixed tag strings, which also serve
 * as the tab indicator labels. It then wires three radio buttons to one shared listener, which
 * switches the TabHost to the tab with the matching tag. The back image finishes the activity.
 */
package com.zenratro.android.ui.mystore;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.zenratro.android.R;

public class VoucherTabActivity extends TabActivity {
	private ImageView imageBack;
	
	/**
	 * Each intent carries a different voucher_state extra, so the same activity class shows a
	 * different set of vouchers in each tab.
	 */
	private Intent weishiyongIntent;
	private Intent yishiyongIntent;
	private Intent yiguoqiIntent;

	/**
	 * These tags are used both by addTab and by setCurrentTabByTag, and the two must stay
	 * identical for each radio button to reach its tab.
	 */
	public final static String TAB_TAG_WEISHIYONG = "weishiyong";
	public final static String TAB_TAG_YISHIYONG = "yishiyong";
	public final static String TAB_TAG_YIGUOQI = "yiguoqi";
	TabHost tabHost;
	
	private RadioButton btn_weishiyong, btn_yishiyong, btn_yiguoqi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voucher_tab_view);
		
		imageBack = (ImageView) findViewById(R.id.imageBack);
		
		weishiyongIntent = new Intent(this, VoucherItemActivity.class);
		weishiyongIntent.putExtra("voucher_state", "1");

		yishiyongIntent = new Intent(this, VoucherItemActivity.class);
		yishiyongIntent.putExtra("voucher_state", "2");
		
		yiguoqiIntent = new Intent(this, VoucherItemActivity.class);
		yiguoqiIntent.putExtra("voucher_state", "3");

		tabHost = this.getTabHost();
		// Tabs are added in this order, so the first one, with state 1, is shown when the activity
		// opens.
		tabHost.addTab(tabHost
					.newTabSpec(TAB_TAG_WEISHIYONG)
					.setIndicator(TAB_TAG_WEISHIYONG)
					.setContent(weishiyongIntent));
		tabHost.addTab(tabHost
					.newTabSpec(TAB_TAG_YISHIYONG)
					.setIndicator(TAB_TAG_YISHIYONG)
					.setContent(yishiyongIntent));
		tabHost.addTab(tabHost
					.newTabSpec(TAB_TAG_YIGUOQI)
					.setIndicator(TAB_TAG_YIGUOQI)
					.setContent(yiguoqiIntent));

		btn_weishiyong = (RadioButton) findViewById(R.id.vouchers_index_weishiyong);
		btn_yishiyong = (RadioButton) findViewById(R.id.vouchers_index_yishiyong);
		btn_yiguoqi = (RadioButton) findViewById(R.id.vouchers_index_yiguoqi);

		MyRadioButtonClickListener listener = new MyRadioButtonClickListener(this);

		btn_weishiyong.setOnClickListener(listener);
		btn_yishiyong.setOnClickListener(listener);
		btn_yiguoqi.setOnClickListener(listener);
		imageBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * One instance serves all three radio buttons and dispatches on the clicked view's id; it
	 * keeps the activity so it can reach the tabHost field.
	 */
	class MyRadioButtonClickListener implements View.OnClickListener {
		final VoucherTabActivity activity;

		MyRadioButtonClickListener(VoucherTabActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.vouchers_index_weishiyong:
				activity.tabHost.setCurrentTabByTag(TAB_TAG_WEISHIYONG);
				break;
			case R.id.vouchers_index_yishiyong:
				activity.tabHost.setCurrentTabByTag(TAB_TAG_YISHIYONG);
				break;
			case R.id.vouchers_index_yiguoqi:
				activity.tabHost.setCurrentTabByTag(TAB_TAG_YIGUOQI);
				break;
			// Clicks from any other view are ignored.
			default:
				break;
			}
		}
	}

}
