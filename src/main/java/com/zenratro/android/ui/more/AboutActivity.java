/*
 * Shows the app name from the string resources and the version name from
 * ScreenUtils.getVersionName on a static screen that has the shared back button enabled.
 */
package com.zenratro.android.ui.more;

import android.os.Bundle;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.common.BaseActivity;
import com.zenratro.android.common.ScreenUtils;

/**
 * 关于我们：应用名称和版本号
 */
public class AboutActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_about);
		enableBackBtn();

		TextView textAppName = (TextView) findViewById(R.id.textAppName);
		TextView textVersion = (TextView) findViewById(R.id.textVersion);
		textAppName.setText(getString(R.string.app_name));
		// The version text is built once in onCreate, so it only changes when the activity is
		// created again.
		textVersion.setText("版本号：" + ScreenUtils.getVersionName(this));
	}
}
