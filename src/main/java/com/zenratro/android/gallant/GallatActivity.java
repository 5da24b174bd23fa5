/*
 * Screen that sets the gallat_view layout and calls BaseActivity's enableBackBtn after
 * super.onCreate; it has no other logic.
 */
package com.zenratro.android.gallant;

import android.os.Bundle;

import com.zenratro.android.R;
import com.zenratro.android.common.BaseActivity;

/**
 * 拍一拍(AR扫描)页面
 */
public class GallatActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gallat_view);
		enableBackBtn();
	}
}
