/*
 * Startup task that routes the start screen, opening the home screen if the app reports the guide
 * as shown and the guide otherwise.
 */
package com.zenratro.android;

/**
 * 启动页面加载初始化任务执行器
 */
class StartupRunnable implements Runnable
{
	final StartActivity activity;
	
	StartupRunnable(StartActivity a)
	{
		activity = a;
	}
	
	@Override
	public void run()
	{
		if(activity.app.isGuideShown()) // 已显示引导页
		{
			activity.openHome();
		}
		else // 未显示引导页
		{
			activity.openGuide();
		}
	}
}
