/*
 * Callback that TryRefreshableView invokes when the finger lifts after an upward pull.
 */
package com.zenratro.android.components;

/**
 * 上拉加载的回调：手指松开时调用
 */
public interface OnRefreshListener {
	public void onRefresh();
}
