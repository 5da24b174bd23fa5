/*
 * Runnable that applies one stored frame to the owner's targetView; frame needs at least four
 * entries, passed in order 0 to 3.
 */
package com.zenratro.android.ui.widget;

class SetFrameTask implements Runnable {

	SetFrameTask(FrameAnimator owner, Integer[] frame){
		this.owner = owner;
		this.frame = frame;
	}
	
	@Override
	public void run() {
		owner.targetView.setFrame(frame[0], frame[1], frame[2], frame[3]);
	}
	
	final FrameAnimator owner;

	private final Integer[] frame;

}
