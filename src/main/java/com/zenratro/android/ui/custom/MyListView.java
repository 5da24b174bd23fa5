/*
 * A ListView that never scrolls itself. onMeasure keeps the width spec and replaces the height
 * with an AT_MOST spec of Integer.MAX_VALUE >> 2, because a MeasureSpec keeps its mode in the top
 * two bits.
 */
package com.zenratro.android.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的ListView：高度撑开到全部列表项，用于嵌在ScrollView等可滚动布局里
 */
public class MyListView extends ListView {

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 用足够大的AT_MOST高度测量，所有列表项都会被布局出来
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
