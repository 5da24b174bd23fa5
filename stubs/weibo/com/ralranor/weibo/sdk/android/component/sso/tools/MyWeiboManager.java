// Stand-in for the weibo SDK's MyWeiboManager: the weibo sign-in and posting service. No
// weibo service is here, so nobody is ever signed in (isSessionValid() is false) and
// uploadUrlText posts nothing: it answers the listener's onError with a WeiboException saying
// so. getInstance() gives null until getInstance(key, secret, redirectUrl) has made the
// manager. Written from the project's callers only.
package com.ralranor.weibo.sdk.android.component.sso.tools;

import android.content.Context;

import com.ralranor.weibo.sdk.android.components.AsyncWeiboRunner$RequestListener;
import com.ralranor.weibo.sdk.android.components.WeiboException;

public class MyWeiboManager {

	private static MyWeiboManager instance;

	private MyWeiboManager() {
	}

	public static synchronized MyWeiboManager getInstance() {
		return instance;
	}

	public static synchronized MyWeiboManager getInstance(String consumerKey, String consumerSecret, String redirectUrl) {
		if (instance == null) {
			instance = new MyWeiboManager();
		}
		return instance;
	}

	public boolean isSessionValid() {
		return false;
	}

	public void uploadUrlText(Context context, String text, String picUrl, AsyncWeiboRunner$RequestListener listener) {
		listener.onError(new WeiboException("未登录微博"));
	}
}
