/*
 * When the start screen's music finishes, calls StartActivity.navigateNext, but only while its
 * introPending flag is still set.
 */
package com.zenratro.android;

import android.media.MediaPlayer;

/**
 * 启动页面背景音乐播放结束监听器
 */
class MusicCompletionListener implements MediaPlayer.OnCompletionListener
{
	final StartActivity activity;
	
	MusicCompletionListener(StartActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp)
	{
		if(activity.introPending)
		{
			activity.navigateNext();
		}
	}
}
