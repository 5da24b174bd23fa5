/*
 * Lets a view report whether it can currently be pulled down or up.
 */
package com.zenratro.android.ui.pinge;

public interface Pullable {
	public boolean canPullDown();

	public boolean canPullUp();
}
