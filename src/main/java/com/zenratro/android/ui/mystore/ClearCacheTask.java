/*
 * Clears the cache directory and browse history off the UI thread behind a spinner dialog, then
 * reports the outcome through the fragment's showMsg.
 */
package com.zenratro.android.ui.mystore;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.zenratro.android.common.CacheDirs;
import com.zenratro.android.model.HistoryBrowse;

class ClearCacheTask extends AsyncTask<String, Void, String> {

	ProgressDialog dialog;

	private final MyStoreFragment fragment;
	 
	ClearCacheTask(MyStoreFragment myStoreFragment) {
		
		this.fragment = myStoreFragment;
		// Needs fragment.context already set, so the task can only be built after the fragment's
		// onCreateView has run.
		this.dialog = new ProgressDialog(
				this.fragment.context);
	}
	
	@Override
	protected String doInBackground(String... arg0) {
		fragment.delAllFile(CacheDirs.cachePath);
		HistoryBrowse.deleteAll();
		try {
			// The pause keeps the spinner visible; the result is always "1", so the success
			// message shows even after an interruption.
			Thread.sleep(2000);
		} catch (InterruptedException e) {
			
			e.printStackTrace();
		}
		return "1";
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);			
		dialog.dismiss();
		if("1".equals(result)) {
			fragment.showMsg("清除缓存成功");
		   
		} else {
			fragment.showMsg("清除缓存失败");
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();			
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setTitle("提示");
		dialog.setMessage("正在删除...");
		dialog.show();
	}

}
