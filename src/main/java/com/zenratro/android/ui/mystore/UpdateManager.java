/*
 * Shows an update prompt and, on confirm, downloads the installer on a worker thread and hands it
 * to the package installer. The worker thread never touches views: it writes the shared progress
 * field and posts DOWN_UPDATE, DOWN_OVER or DOWN_ERROR to mHandler, which updates or dismisses the
 * dialog. Cancel sets interceptFlag, which ends the read loop and suppresses DOWN_OVER. A
 * checkUpdateInfo method has to be called first, because it creates the dialog that the handler
 * and download steps use.
 */
package com.zenratro.android.ui.mystore;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenratro.android.common.CacheDirs;
import com.zenratro.android.common.ScreenUtils;
import com.zenratro.android.ui.widget.UpdateDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新：提示有新版本，确认后下载安装包并安装
 */
public class UpdateManager {

	/**
	 * Message codes posted by the download thread and switched on in mHandler.
	 */
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final int DOWN_ERROR = 3;

	private Context mContext;
	/** 安装包下载地址 */
	private String apkUrl;
	/** 安装包保存位置 */
	private String saveFileName = CacheDirs.cacheDir + "/update.apk";

	private UpdateDialog dialog;
	/**
	 * Percent from 0 to 100, written by the download thread and read by the handler.
	 */
	private int progress;
	/** 取消下载 */
	private boolean interceptFlag = false;

	/**
	 * A Handler built with no Looper binds to the constructing thread's looper, so this object has
	 * to be created on the UI thread for the dialog updates to run there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				dialog.progressBar.setProgress(progress);
				dialog.progressText.setText(progress + "%");
				break;
			case DOWN_OVER:
				dialog.dismiss();
				installApk();
				break;
			case DOWN_ERROR:
				dialog.dismiss();
				Toast.makeText(mContext, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	public UpdateManager(Context context, String apkUrl) {
		this.mContext = context;
		this.apkUrl = apkUrl;
	}

	/**
	 * 提示更新（只显示当前版本）
	 */
	public void checkUpdateInfo() {
		// Passing null hides the new-version line and shows only the installed version name.
		showNoticeDialog(null, ScreenUtils.getVersionName(mContext));
	}

	/**
	 * 提示更新，显示最新版本和当前版本
	 */
	public void checkUpdateInfo(String newVersion, String currentVersion) {
		showNoticeDialog(newVersion, currentVersion);
	}

	private void showNoticeDialog(String newVersion, String currentVersion) {
		dialog = new UpdateDialog(mContext);
		dialog.currentVersionText.setText("当前版本：" + currentVersion);
		if (newVersion != null) {
			dialog.newVersionText.setText("最新版本：" + newVersion);
		} else {
			dialog.newVersionText.setVisibility(View.GONE);
		}
		dialog.confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabling confirm before starting stops a double tap from launching a second
				// download thread.
				dialog.confirmButton.setEnabled(false);
				dialog.progressLayout.setVisibility(View.VISIBLE);
				downloadApk();
			}
		});
		dialog.cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is checked before each read, so the thread stops after at most one more
				// buffer and leaves a partial file that is not installed.
				interceptFlag = true;
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * 下载安装包（后台线程）
	 */
	private void downloadApk() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(apkUrl).openConnection();
					conn.connect();
					// -1 when the server sends no length; progress then stays at its last value
					// while the bytes still download.
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					File apkFile = new File(saveFileName);
					// Creates the cache directory if needed so the FileOutputStream can open the
					// file.
					apkFile.getParentFile().mkdirs();
					FileOutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					byte[] buf = new byte[1024];
					int numread;
					while (!interceptFlag && (numread = is.read(buf)) != -1) {
						count += numread;
						if (length > 0) {
							// Float division avoids integer truncation: 512000 of 2048000 bytes
							// gives 25.
							progress = (int) (((float) count / length) * 100);
						}
						fos.write(buf, 0, numread);
						mHandler.sendEmptyMessage(DOWN_UPDATE);
					}
					fos.close();
					is.close();
					// A cancelled download neither installs nor reports an error.
					if (!interceptFlag) {
						mHandler.sendEmptyMessage(DOWN_OVER);
					}
				} catch (IOException e) {
					e.printStackTrace();
					// Any I/O failure, including the connect, dismisses the dialog and shows the
					// retry toast.
					mHandler.sendEmptyMessage(DOWN_ERROR);
				}
			}
		}).start();
	}

	/**
	 * 安装下载好的安装包
	 */
	private void installApk() {
		File apkFile = new File(saveFileName);
		// With no downloaded file, nothing is launched.
		if (!apkFile.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		// NEW_TASK is needed because mContext may be a non-Activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}
}
