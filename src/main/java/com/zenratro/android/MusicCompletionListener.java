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
	
	/**
	 * When the music ends, navigation happens only while introPending is set; otherwise nothing
	 * happens.
	 */
	@Override
	public void onCompletion(MediaPlayer mp)
	{
		if(activity.introPending)
		{
			activity.navigateNext();
		}
	}
}
