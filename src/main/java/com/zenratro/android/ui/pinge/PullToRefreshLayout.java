/*
 * RelativeLayout that drags its first Pullable descendant and reports refresh or load-more when it
 * is released far enough. onInterceptTouchEvent takes the gesture only once startPulling sees
 * movement past the touch slop in a direction the Pullable allows. onTouchEvent then moves the
 * child by translationY at half the finger distance. A release past refreshDistance holds the
 * child at that offset and calls the listener. The caller must then call refreshFinish or
 * loadmoreFinish to reset the offset.
 */
package com.zenratro.android.ui.pinge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * 下拉刷新、上拉加载的布局：里面实现了Pullable的控件在顶部时可下拉，在底部时可上拉，
 * 拉够距离松开后回调OnRefreshListener，回调结束后调用refreshFinish/loadmoreFinish复位
 */
public class PullToRefreshLayout extends RelativeLayout {

	/**
	 * 下拉刷新、上拉加载的回调
	 */
	public interface OnRefreshListener {
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	private OnRefreshListener mListener;
	private View pullableView;
	/**
	 * Y of the current reference point; it moves to the finger when pulling starts, so the drag
	 * begins at zero instead of jumping by the slop.
	 */
	private float downY;
	/** 当前拉动的距离：正数为下拉，负数为上拉 */
	private float pullDistance;
	private boolean pulling;
	private int touchSlop;
	/**
	 * 80 dp in pixels, for example 160 px at density 2.0; it is both the trigger threshold and the
	 * held offset.
	 */
	private int refreshDistance;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshDistance = (int) (80 * getResources().getDisplayMetrics().density);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	/**
	 * 刷新结束，内容回到原位
	 */
	public void refreshFinish(int refreshResult) {
		// refreshResult is ignored; both finish methods only reset state and translation.
		reset();
	}

	/**
	 * 加载结束，内容回到原位
	 */
	public void loadmoreFinish(int refreshResult) {
		reset();
	}

	private void reset() {
		pulling = false;
		pullDistance = 0;
		View v = getPullableView();
		if (v != null) {
			v.setTranslationY(0);
		}
	}

	/**
	 * 找到布局里实现了Pullable的控件
	 */
	private View getPullableView() {
		// Cached once found; while no Pullable exists, null is not cached, so each call searches
		// again.
		if (pullableView == null) {
			pullableView = findPullable(this);
		}
		return pullableView;
	}

	/**
	 * Depth-first in child order; the first match wins, so a Pullable nested inside the first
	 * child beats a later direct child.
	 */
	private static View findPullable(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof Pullable) {
				return child;
			}
			if (child instanceof ViewGroup) {
				View found = findPullable((ViewGroup) child);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Without a Pullable, touches pass through to the children untouched.
		if (getPullableView() == null) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulling = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Returning true steals the gesture: children get a cancel, and later events go to
			// onTouchEvent.
			return startPulling(ev);
		}
		return false;
	}

	/**
	 * 顶部继续下拉或底部继续上拉超过一定距离时开始拉动
	 */
	private boolean startPulling(MotionEvent ev) {
		Pullable pullable = (Pullable) getPullableView();
		float dy = ev.getY() - downY;
		// Positive dy means the finger moved down; with a slop of 16, dy 20 starts a pull only if
		// canPullDown is true.
		if ((dy > touchSlop && pullable.canPullDown()) || (dy < -touchSlop && pullable.canPullUp())) {
			pulling = true;
			downY = ev.getY();
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		View v = getPullableView();
		if (v == null) {
			return super.onTouchEvent(ev);
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// 子控件不处理的触摸也由本控件跟踪
			downY = ev.getY();
			pulling = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			// Until a pull starts, moves are consumed but nothing moves.
			if (!pulling && !startPulling(ev)) {
				return true;
			}
			// 阻尼：内容只移动手指距离的一半
			pullDistance = (ev.getY() - downY) / 2;
			v.setTranslationY(pullDistance);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!pulling) {
				return true;
			}
			float distance = pullDistance;
			// With refreshDistance 160, a pull of 200 snaps to 160 and calls onRefresh, -170 calls
			// onLoadMore, and 100 or no listener resets.
			if (distance >= refreshDistance && mListener != null) {
				v.setTranslationY(refreshDistance);
				mListener.onRefresh(this);
			} else if (distance <= -refreshDistance && mListener != null) {
				v.setTranslationY(-refreshDistance);
				mListener.onLoadMore(this);
			} else {
				reset();
			}
			return true;
		}
		return true;
	}
}
