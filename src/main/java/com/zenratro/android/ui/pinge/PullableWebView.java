/*
 * Reports when a pull is allowed: down only at scrollY 0, and up once the visible bottom reaches
 * the content's scroll range.
 */
package com.zenratro.android.ui.pinge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 可下拉、上拉的WebView：页面在顶部时可下拉，滚到底部时可上拉
 */
public class PullableWebView extends WebView implements Pullable {

	public PullableWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean canPullDown() {
		return getScrollY() == 0;
	}

	@Override
	public boolean canPullUp() {
		// ScrollY 1200 plus height 800 reaches a range of 2000, so up is allowed; content shorter
		// than the view is always true.
		return getScrollY() + getHeight() >= computeVerticalScrollRange();
	}
}
