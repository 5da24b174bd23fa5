/*
 * Moves a Target along a straight line by posting one SetFrameTask per frame to a Handler. Each
 * task is delayed by its frame number times the frame delay.
 */
package com.zenratro.android.ui.widget;

import android.os.Handler;

/**
 * 逐帧改变一个视图的位置：从起始位置到目标位置分成若干帧，
 * 每一帧由SetFrameTask在主线程上设置
 */
public class FrameAnimator {

	/**
	 * 能直接设置自身位置(left, top, right, bottom)的视图
	 */
	public interface Target {
		public void setFrame(int left, int top, int right, int bottom);
	}

	final Target targetView;

	/**
	 * A no-argument Handler binds to the constructing thread's Looper, so that is where the frames
	 * are posted.
	 */
	private Handler handler = new Handler();

	public FrameAnimator(Target targetView) {
		this.targetView = targetView;
	}

	/**
	 * 从from移动到to，共frames帧，每帧间隔frameDelay毫秒；from、to各四个值
	 */
	public void animate(int[] from, int[] to, int frames, long frameDelay) {
		for (int i = 1; i <= frames; i++) {
			Integer[] frame = new Integer[4];
			for (int k = 0; k < 4; k++) {
				// Integer interpolation lands exactly on the target: 0 to 100 in 3 frames gives
				// 33, 66, 100. A frame count of 0 or less posts nothing.
				frame[k] = from[k] + (to[k] - from[k]) * i / frames;
			}
			handler.postDelayed(new SetFrameTask(this, frame), frameDelay * i);
		}
	}
}
