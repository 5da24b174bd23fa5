/*
 * Lets callers pass an implementer a title, a support Fragment and a tab index.
 */
package com.zenratro.android.common;

import android.support.v4.app.Fragment;

/**
 * 用于接收传入的数据
 */
public interface ValueReceiver {

	public void setTitle(String title);

	public void setFragment(Fragment fg);

	public void setTabIndex(int index);
}
