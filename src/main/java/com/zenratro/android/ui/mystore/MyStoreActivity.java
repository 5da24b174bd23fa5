/*
 * Hosts MyStoreFragment as the whole content of this tab.
 */
package com.zenratro.android.ui.mystore;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * "我的微店"标签页（MainActivity的mystore标签）：页面内容就是MyStoreFragment
 */
public class MyStoreActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After recreation the fragment manager restores the fragment on its own. Adding it again
		// would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new MyStoreFragment()).commit();
		}
	}
}
