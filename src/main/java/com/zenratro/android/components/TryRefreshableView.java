/*
 * Container that lets the user keep pulling up once its ScrollView is at the bottom.
 * onInterceptTouchEvent takes over the gesture only for an upward drag past the touch slop at the
 * bottom. onTouchEvent then tracks the pull distance, moves mInitFooter between normal, pulling
 * and release, updates the footer tip, and calls the OnRefreshListener when the finger lifts.
 * footer, footer_tip and scrollview are public fields the owner must assign; each is null-checked,
 * so unset ones are skipped.
 */
package com.zenratro.android.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 上拉加载更多的容器：里面的ScrollView滚到底以后继续上拉，
 * 底部提示“上拉加载更多”，拉够距离提示“松开加载更多”，松开后回调OnRefreshListener
 */
public class TryRefreshableView extends LinearLayout {

	/** 未拉动 */
	private static final int FOOTER_NORMAL = 0;
	/** 正在上拉，距离还不够 */
	private static final int FOOTER_PULLING = 1;
	/** 已拉够距离，松开即加载 */
	private static final int FOOTER_RELEASE = 4;

	/** 底部区域 */
	public RelativeLayout footer;
	/** 底部提示文字 */
	public TextView footer_tip;
	/** 内容滚动区域 */
	public ScrollView scrollview;
	/** 底部状态：4 表示已拉够距离，可以加载 */
	public int mInitFooter = FOOTER_NORMAL;

	private OnRefreshListener refreshListener;
	private float downY;
	private int touchSlop;
	private int releaseDistance;

	public TryRefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 60 dp in pixels, e.g. 120 px at density 2.0; pulling at least this far switches to the
		// release state.
		releaseDistance = (int) (60 * getResources().getDisplayMetrics().density);
	}

	public void setRefreshListener(OnRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	/**
	 * 结束上拉状态，隐藏提示
	 */
	public void finishRefresh() {
		mInitFooter = FOOTER_NORMAL;
		if (footer_tip != null) {
			footer_tip.setVisibility(View.GONE);
		}
	}

	/**
	 * 滚动区域是否已经到底
	 */
	private boolean isScrollBottom() {
		// With no scroll view, interception never starts; an empty one counts as being at the
		// bottom.
		if (scrollview == null) {
			return false;
		}
		if (scrollview.getChildCount() == 0) {
			return true;
		}
		View child = scrollview.getChildAt(0);
		// E.g. scrollY 500 plus height 800 reaches a 1300 px child, so the view is at the bottom.
		return scrollview.getScrollY() + scrollview.getHeight() >= child.getHeight();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Recorded here because once the move is intercepted, onTouchEvent gets no ACTION_DOWN
			// of its own for this gesture.
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// 到底后继续向上拉，由本控件接管
			if (downY - ev.getY() > touchSlop && isScrollBottom()) {
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger has moved up from downY.
			float distance = downY - ev.getY();
			if (distance <= 0) {
				mInitFooter = FOOTER_NORMAL;
				if (footer_tip != null) {
					footer_tip.setVisibility(View.GONE);
				}
				return true;
			}
			if (footer != null) {
				footer.setVisibility(View.VISIBLE);
			}
			if (distance >= releaseDistance) {
				mInitFooter = FOOTER_RELEASE;
				showTip("松开加载更多");
			} else {
				mInitFooter = FOOTER_PULLING;
				showTip("上拉加载更多");
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mInitFooter == FOOTER_RELEASE) {
				showTip("正在加载...");
			}
			if (mInitFooter != FOOTER_NORMAL && refreshListener != null) {
				// 监听者根据mInitFooter决定是否加载，并负责调用finishRefresh
				refreshListener.onRefresh();
			} else {
				finishRefresh();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void showTip(String text) {
		if (footer_tip != null) {
			footer_tip.setText(text);
			footer_tip.setVisibility(View.VISIBLE);
		}
	}
}
