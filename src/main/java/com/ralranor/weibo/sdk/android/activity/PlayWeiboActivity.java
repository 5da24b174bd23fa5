/*
 * Screen for writing and sharing a post with a picture. It reads pic_url, goods_url and content
 * from the launching intent, fills the editor, starts loading the picture and gets the shared
 * MyWeiboManager. Each edit updates a counter against the 140-character limit and turns the send
 * button on or off. Sending checks for non-empty text and a valid session, then uploads the text
 * with pic_url, using this activity as the listener. The listener callbacks switch to the UI
 * thread to show a toast and close the progress dialog.
 */
package com.ralranor.weibo.sdk.android.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenratro.android.R;
import com.zenratro.android.common.ImageViewLoadTask;
import com.zenratro.android.ui.widget.IphoneAlertDialogBuilder;
import com.ralranor.weibo.sdk.android.component.sso.tools.AuthoSharePreference;
import com.ralranor.weibo.sdk.android.component.sso.tools.MyWeiboManager;
import com.ralranor.weibo.sdk.android.component.sso.tools.WeiboConstParam;
import com.ralranor.weibo.sdk.android.components.AsyncWeiboRunner;
import com.ralranor.weibo.sdk.android.components.WeiboException;

import java.io.IOException;

public class PlayWeiboActivity extends Activity implements TextWatcher,
		View.OnClickListener, AsyncWeiboRunner.RequestListener {

	public final static int WEIBO_MAX_LENGTH = 140;

	private Button mCloseBtn, mSendBtn;
	private TextView mTextNum;

	EditText mEditText;
	ImageView imagePic;

	private MyWeiboManager mWeiboManager;
	private ProgressDialog progressDialog = null;
	private String weiboContentString = "";

	private String pic_url;
	private String goods_url;
	private String content;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_weibo_layout);

		// The extras must be read before initView, which uses content and pic_url; a missing extra
		// leaves the field null.
		pic_url = getIntent().getStringExtra("pic_url");
		goods_url = getIntent().getStringExtra("goods_url");
		content = getIntent().getStringExtra("content");
		
		initView();
		initData();
	}

	private void goLoginActivity() {
	}

	public void initData() {
		// The no-argument getInstance can return null; a manager is then built from the consumer
		// key, secret and redirect URL in WeiboConstParam.
		mWeiboManager = MyWeiboManager.getInstance();
		if (mWeiboManager == null) {
			mWeiboManager = MyWeiboManager.getInstance(WeiboConstParam
					.getInstance().getCONSUMER_KEY(), WeiboConstParam
					.getInstance().getCONSUMER_SECRET(), WeiboConstParam
					.getInstance().getREDIRECT_URL());
		}
	}

	public void initView() {
		mCloseBtn = (Button) findViewById(R.id.btnClose);
		mCloseBtn.setOnClickListener(this);
		mSendBtn = (Button) findViewById(R.id.btnSend);
		mSendBtn.setOnClickListener(this);

		((LinearLayout) findViewById(R.id.ll_text_limit_unit))
				.setOnClickListener(this);
		mTextNum = (TextView) findViewById(R.id.tv_text_limit);

		mEditText = (EditText) findViewById(R.id.etEdit);
		mEditText.addTextChangedListener(this);
		// The watcher is added first, so this setText runs onTextChanged and sets the counter for
		// the prefilled text; mTextNum and mSendBtn must already be assigned by then.
		mEditText.setText(content);
		

		imagePic = (ImageView) findViewById(R.id.imagePic);
		new ImageViewLoadTask(pic_url,imagePic,PlayWeiboActivity.this).execute();
	}

	public void close() {
		this.finish();
	}

	/** 显示发送进度条 */
	public void showProgressDialog() {
		// The null check keeps a single dialog open; dismissProgressDialog clears the field so a
		// later call can create a new one.
		if (progressDialog == null) {
			progressDialog = ProgressDialog.show(
					PlayWeiboActivity.this,
					"分享微博", "Sending...");
		}
	}

	/** 关闭进度条 */
	public void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/** 自定义退出 */
	public void exit() {
		dismissProgressDialog();
		// The Handler posts to the calling thread's looper, so the process ends one second after
		// the dialog is dismissed.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				System.exit(0);
			}
		}, 1000);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// 计算剩余可显示的文字
		int length = mEditText.getText().toString().length();
		// With 120 characters the counter shows 20 left and send stays enabled; with 150 the else
		// branch shows 10, the number over the limit, and disables send. Exactly 140 shows 0 and
		// can still be sent.
		int remind = WEIBO_MAX_LENGTH - length;
		if (length <= WEIBO_MAX_LENGTH) {
			mTextNum.setTextColor(Color.RED);
			// Calls setEnabled only when the state actually changes.
			if (!mSendBtn.isEnabled()) {
				mSendBtn.setEnabled(true);// 可用
			}
		} else {
			remind = length - WEIBO_MAX_LENGTH;
			mTextNum.setTextColor(Color.RED);
			if (mSendBtn.isEnabled()) {
				mSendBtn.setEnabled(false);// 不可用
			}
		}
		mTextNum.setText(String.valueOf(remind));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击关闭button
		case R.id.btnClose:
			close();
			break;
		// 点击发送button
		case R.id.btnSend:
			send();
			break;
		// 点击剩余字数显示栏
		case R.id.ll_text_limit_unit:
			limit();
			break;
		}
	}

	/** 点击剩余字数显示栏 清空 */
	public void limit() {

		// Asks before clearing. Confirming empties the editor, which resets the counter to 140
		// through onTextChanged, and clears the picture's background resource. Cancelling does
		// nothing.
		IphoneAlertDialogBuilder mAlertDialogBuilder = new IphoneAlertDialogBuilder(
				this);
		mAlertDialogBuilder.setTitleText("信息提示");
		mAlertDialogBuilder.setMessageText("是否要删除这条微博？");
		mAlertDialogBuilder.setPositiveButtonText("确定",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						mEditText.setText("");
						imagePic.setBackgroundResource(0);
					}
				});
		mAlertDialogBuilder.setNegativeButtonText("取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int which) {
					}
				});
		mAlertDialogBuilder.getDialog().show();
	}

	/** 发送微博 */
	public void send() {
		Log.i("", "send.............");
		weiboContentString = mEditText.getText().toString();

		if (weiboContentString.length() == 0) {
			Toast.makeText(this, "分享内容能为空", Toast.LENGTH_SHORT).show();
		} else {
			// The token is only a marker: an empty string when the session is valid, null
			// otherwise. No stored token is read here.
			String token = mWeiboManager.isSessionValid() ? "" : null;
			if (token == null) {
				Toast.makeText(this, "请登录！", Toast.LENGTH_SHORT).show();
				// With no valid session, the saved token is set to an empty string before
				// goLoginActivity runs.
				AuthoSharePreference.putToken(this, "");
				goLoginActivity();
			} else {
				// Only the pic_url string is sent with the text. The result comes back through
				// onComplete, onError or onIOException on this activity.
				mWeiboManager.uploadUrlText(PlayWeiboActivity.this, weiboContentString, pic_url,
						this);
			}
		}
	}

	// IO异常
	@Override
	public void onIOException(IOException e) {
		// The request listener may be called off the UI thread, so the Toast and dialog work is
		// posted back to it.
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(PlayWeiboActivity.this, "onIOException",
						Toast.LENGTH_LONG).show();
				dismissProgressDialog();
			}
		});
	}

	// Weibo出错
	@Override
	public void onError(final WeiboException e) {
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(PlayWeiboActivity.this,
						String.format("分享失败:%s", e.getMessage()),
						Toast.LENGTH_LONG).show();
				Log.e("分享失败", e.getMessage());
				dismissProgressDialog();
			}
		});

	}

	// 请求完成
	@Override
	public void onComplete(String response) {
		// On success a confirmation toast is shown and the progress dialog is closed, while the
		// activity stays open.
		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(PlayWeiboActivity.this,
						"分享成功", Toast.LENGTH_LONG)
						.show();
				dismissProgressDialog();
			}
		});
	}

}
