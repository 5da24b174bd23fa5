/*
 * Once the start screen's media player finishes preparing, starts playback on the activity's
 * mediaPlayer field rather than the player passed in.
 */
package com.zenratro.android;

import android.media.MediaPlayer;

/**
 * 启动页面背景音乐播放器加载监听器
 */
class MusicPreparedListener implements MediaPlayer.OnPreparedListener
{
	final StartActivity activity;
	
	MusicPreparedListener(StartActivity a)
	{
		activity = a;
	}
	
	@Override
	public void onPrepared(MediaPlayer player)
	{
		activity.mediaPlayer.start();
	}
}
