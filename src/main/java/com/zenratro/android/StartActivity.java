/*
 * Splash activity that plays a welcome video on a SurfaceView and then moves on to the guide or
 * the home screen. navigateNext chooses the guide only while MyApp says it has not been shown yet.
 * openGuide records it as shown before leaving, so later launches go straight home. A runnable is
 * posted 3000 ms after onCreate, and onDestroy removes it and stops and releases the player. When
 * neither video resource loads, surfaceCreated moves on at once.
 */
package com.zenratro.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zenratro.android.common.MyApp;

public class StartActivity extends Activity implements SurfaceHolder.Callback {
	
	protected MyApp app;
	MediaPlayer mediaPlayer;
	boolean introPending = true;

	Handler handler = new Handler();
	Runnable navigateRunnable = new StartupRunnable(this);
	
	/**
	 * 跳转到下一页面<br/>
	 * 如果是第一次打开应用，切换到引导页面，否则直接切换到首页
	 */
	final void navigateNext() {
		if (app.isGuideShown()) {
			openHome();
		} else {
			openGuide();
		}
	}

	final void openHome() {
		startActivity(new Intent(this, HomeActivity.class));
		finish();
		// The fade transition is set right after startActivity and finish, which is the order
		// Android expects for overridePendingTransition.
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}

	final void openGuide() {
		// The flag is saved before the guide opens, so even a guide left part-way through is not
		// shown again.
		app.setGuideShown(true);
		startActivity(new Intent(this, GuideActivity.class));
		finish();
		overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
	}
	
	private SurfaceHolder surfaceHolder;
	private SurfaceView surfaceView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.app = (MyApp) getApplication();
		setContentView(R.layout.start_video_view);
		
		surfaceView=(SurfaceView)this.findViewById(R.id.surface); 
		surfaceHolder = surfaceView.getHolder();
        // Playback cannot start until the surface exists, so the player is created in
        // surfaceCreated, not here.
        surfaceHolder.addCallback(this);
        //下面是设置Surface不维护自己的缓冲区，等待屏幕的渲染引擎将内容推送到用户面前 
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.setZOrderOnTop(true);    
        //translucent半透明 transparent 透明  视频才会浮到上面
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
		// The 3000 ms timer is counted from onCreate, separately from video playback.
		handler.postDelayed(navigateRunnable, 3000);
	}

	@Override
	protected void onDestroy() {
		// Removing the pending runnable stops it from running after this activity has been
		// destroyed.
		handler.removeCallbacks(navigateRunnable);
		if(mediaPlayer != null) {
			if(mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
			// release is called whether or not the video was playing; the field still points at
			// the released player afterwards.
			mediaPlayer.release();
		}
		super.onDestroy();			
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mediaPlayer = MediaPlayer.create(StartActivity.this, R.raw.welcome);
		// welcome_1 is tried only when welcome cannot be created.
		if(mediaPlayer == null) {//加载视频文件
			mediaPlayer = MediaPlayer.create(StartActivity.this, R.raw.welcome_1);
		}
		if(mediaPlayer == null) {
			// With no playable video, the app moves on at once, and the delayed runnable is
			// removed when finish leads to onDestroy.
			navigateNext();
			return;
		}
		mediaPlayer.setDisplay(surfaceHolder);
		mediaPlayer.setOnPreparedListener(new MusicPreparedListener(this));
		mediaPlayer.setOnCompletionListener(new MusicCompletionListener(this));
		mediaPlayer.start(); // create已准备好播放器，onPrepared不会再回调
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		
	}
}
