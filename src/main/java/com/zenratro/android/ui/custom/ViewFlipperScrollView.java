/*
 * Lets a GestureDetector supplied by the caller see the same touch events that the ScrollView
 * handles, while the ScrollView still scrolls normally.
 */
package com.zenratro.android.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 内含ViewFlipper的ScrollView：自己处理的触摸事件同时交给手势识别器，
 * 这样在ScrollView里左右滑动也能切换图片
 */
public class ViewFlipperScrollView extends ScrollView {

	private GestureDetector gestureDetector;

	public ViewFlipperScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// The detector's result is ignored and super always receives the event, so one gesture can
		// both scroll and flip. With no detector set, this behaves as a plain ScrollView.
		if (gestureDetector != null) {
			gestureDetector.onTouchEvent(ev);
		}
		return super.onTouchEvent(ev);
	}
}
