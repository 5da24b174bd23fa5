/*
 * Shows a splash screen with a progress bar and loads native libraries. It then initializes the
 * cloud plugin on a background task and opens MainActivity with a channel ID. Two paths can reach
 * startChannel: a message delayed by one second with a fixed ID, and a successful initialization
 * that reads the configured channel ID. The isFinishing check in startChannel lets only the first
 * of them open the main screen.
 */
package com.quaderel.main;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.zenratro.android.R;
import com.velrora.cloud.plugin.VelroraCloudPlugin;
import com.velrora.sdk.VelroraDebug;
import com.velrora.sdk.jni.IVelroraSDKAndroid;
import com.velrora.tools.SystemInfo;

/**
 * 启动页
 */
public class SplashActivity extends Activity {
	private ProgressBar mProgressBar;
	/** 延时消息到达后跳转到主界面 */
	private Handler mHandler = new Handler(){
		// Overriding dispatchMessage means this runs for every message sent to the handler. Only a
		// what equal to message, which is 0, triggers the jump.
		@Override
		public void dispatchMessage(Message msg) {
			if(message==msg.what){
				startChannel(365541,false);
			}
		}
	};
	/**
	 * Never assigned, so it stays 0 and serves as the delayed message's what code.
	 */
	int message;
	/**
	 * 读取配置的频道ID，有效时启动频道
	 */
	final void launchLiveView()
	{
		int channelId = getResources().getInteger(R.integer.channelid);
		// A value of -1 in the integer resource means no channel is configured, so nothing
		// launches from this path.
		if(channelId != -1){
			startChannel(channelId,true);
		}
	}
	/**
	 * 加载本地库
	 */
	protected void loadNativeLibs()
	{
		// Exceptions thrown here are caught in onCreate and shown as error code 104.
		IVelroraSDKAndroid.loadNativeLibs();
		
		VelroraDebug.log(Log.INFO, "VelroraSDK libs loaded for " + SystemInfo.getDeviceABI() + " using " + com.velrora.sdk.jni.SystemInfo.getAvailableCPUCores() + " CPU cores");
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		
		mProgressBar = (ProgressBar) findViewById(R.id.progressBar_spa);
		mProgressBar.setMax(100);
		mProgressBar.setProgress(0);
		mProgressBar.setSecondaryProgress(0);
		mProgressBar.setVisibility(View.VISIBLE);
		// This is queued before the library load, so the one-second jump still fires even if
		// loading or plugin initialization fails.
		mHandler.sendMessageDelayed(mHandler.obtainMessage(message), 1000);
		boolean hasError = false;
		try
		{
			loadNativeLibs();
		}
		catch (Exception e)
		{
			hasError = true;
		}
		
		// On a load failure the error is shown and the plugin task is never started.
		if (hasError)
		{
			Utils.showErrorForCloudPluginResult(104,this);
			return;
		}
		
		// doInBackground does not read the Integer argument.
		new CloudPluginInitializerTask(this).execute(new Integer[]{ Integer.valueOf(1) });
	
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}
	@Override
	protected void onResume()
	{
		super.onResume();
	}
	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 跳转到主界面并结束启动页
	 */
	public void startChannel(int channelId,boolean process)
	{
		// 延时消息和初始化成功都会来到这里，已跳转过就不再打开第二个主界面
		if(isFinishing()){
			return;
		}
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra(getPackageName() + ".CHANNELID", channelId);
		startActivity(intent);
		// finish makes isFinishing return true, which is what stops the second caller at the check
		// above.
		finish();

	}
	
	class CloudPluginInitializerTask extends AsyncTask<Integer, Integer, Integer>
	{
		final SplashActivity activity;
		CloudPluginInitializerTask(SplashActivity activity)
		{
			super();
			this.activity = activity;
		}
		
		@Override
		protected Integer doInBackground(Integer... params)
		{
			// Runs off the UI thread. It passes both the task itself and the application context,
			// and 0 is the success code that onPostExecute checks.
			return VelroraCloudPlugin.initialize(this,activity.getApplicationContext());
		}

		@Override
		protected void onPostExecute(Integer result)
		{
			// onPostExecute runs on the UI thread. Any nonzero code is passed to the shared error
			// display.
			if (result == 0)
			{
				activity.launchLiveView();
			}
			else
			{
				
				Utils.showErrorForCloudPluginResult(result,activity);
			}
		}
		
		@Override
		protected void onPreExecute()
		{
		}

		@Override
		protected void onProgressUpdate(Integer... values)
		{
		}
	}
}
