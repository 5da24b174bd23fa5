// Stand-in for the Tencent Weibo SDK's ReAddActivity: the screen that posts the extras
// "content" (and "pic_url") to Tencent Weibo. No Tencent Weibo is here and nobody is signed
// in, so it posts nothing: it tells the user so and closes. Written from the project's
// callers only.
package com.tencent.weibo.sdk.android.component;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class ReAddActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Toast.makeText(this, "分享失败:未登录腾讯微博", Toast.LENGTH_LONG).show();
		finish();
	}
}
