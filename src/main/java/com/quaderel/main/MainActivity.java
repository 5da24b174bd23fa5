/*
 * Builds a title-less screen from the butterfly_main layout and shows the integer channel extra,
 * keyed by package name plus ".CHANNELID", in a text view.
 */
package com.quaderel.main;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.zenratro.android.R;

/**
 * 蜜蜂花蝴蝶主界面：显示启动页传来的频道
 */
public class MainActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This has to come before setContentView, because Android rejects window features
		// requested after the content is set.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.butterfly_main);

		// The screen shows -1 when the launching intent carries no such extra.
		int channelId = getIntent().getIntExtra(getPackageName() + ".CHANNELID", -1);
		TextView textChannel = (TextView) findViewById(R.id.textChannel);
		textChannel.setText("频道：" + channelId);
	}
}
