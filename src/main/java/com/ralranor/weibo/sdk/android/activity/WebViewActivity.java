/*
 * Relays its launch intent by copying the three string extras into a new intent for
 * PlayWeiboActivity, starting it and then finishing.
 */
package com.ralranor.weibo.sdk.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 新浪微博分享入口：带着同样的参数(pic_url、goods_url、content)打开分享编辑页面PlayWeiboActivity。
 * 代码中没有微博授权页面的地址，所以这里不打开授权网页，直接转到编辑页面(未登录时由编辑页面提示)。
 */
public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = new Intent(this, PlayWeiboActivity.class);
		intent.putExtra("pic_url", getIntent().getStringExtra("pic_url"));
		intent.putExtra("goods_url", getIntent().getStringExtra("goods_url"));
		intent.putExtra("content", getIntent().getStringExtra("content"));
		startActivity(intent);
		// Finishing at once keeps this screen off the back stack, so Back from the editor does not
		// return here.
		finish();
	}
}
