package com.zenratro.android.ui.wheel.widget;

/**
 * 滚轮当前项改变时的回调
 */
public interface OnWheelChangedListener {
	/**
	 * @param wheel 滚轮
	 * @param oldValue 原来的当前项
	 * @param newValue 新的当前项
	 */
	public void onChanged(WheelView wheel, int oldValue, int newValue);
}
