/*
 * Shows CopyOfTypeFragment as the whole content; the savedInstanceState check stops a second copy
 * being added, since the fragment manager restores the first.
 */
package com.zenratro.android.ui.type;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * 分类标签页：显示商品分类列表（CopyOfTypeFragment）
 */
public class TypeAcitivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CopyOfTypeFragment()).commit();
		}
	}
}
