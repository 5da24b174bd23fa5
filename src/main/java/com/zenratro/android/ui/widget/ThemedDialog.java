/*
 * Plain Dialog subclass that only adds a constructor taking a theme resource.
 */
package com.zenratro.android.ui.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * 使用指定主题创建的对话框
 */
public class ThemedDialog extends Dialog {

	public ThemedDialog(Context context, int theme) {
		super(context, theme);
	}

}
