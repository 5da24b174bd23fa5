/*
 * A GridView that never scrolls itself. onMeasure keeps the width spec and replaces the height
 * with an AT_MOST spec of Integer.MAX_VALUE >> 2, because a MeasureSpec keeps its mode in the top
 * two bits.
 */
package com.zenratro.android.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的GridView：高度撑开到全部行，用于嵌在ScrollView等可滚动布局里
 */
public class MyGridView extends GridView {

	public MyGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 用足够大的AT_MOST高度测量，所有行都会显示出来
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
