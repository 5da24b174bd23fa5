package com.zenratro.android.ui.widget;

import android.app.Dialog;
import android.content.Context;

/**
 * A plain Dialog whose look comes from the theme resource passed in.
 */
public class ThemedDialog2 extends Dialog{
	public ThemedDialog2(Context context, int theme){
		super(context, theme);
	}
}
