// Stand-in for the weibo SDK's MyWeiboManager: the weibo sign-in and posting service. No
// weibo service is here, so nobody is signed in (isSessionValid() is false) and uploadUrlText
// posts nothing: it answers the listener's onError with a WeiboException saying so. Only a
// test's own call of setSignedIn(true) makes a session valid; uploadUrlText then keeps the
// text as the posted weibo (getLastText) and answers onComplete. getInstance() gives null
// until getInstance(key, secret, redirectUrl) has made the manager. Written from the
// project's callers only.
package com.ralranor.weibo.sdk.android.component.sso.tools;

import android.content.Context;

import com.ralranor.weibo.sdk.android.components.AsyncWeiboRunner;
import com.ralranor.weibo.sdk.android.components.WeiboException;

public class MyWeiboManager {

	private static MyWeiboManager instance;

	private static boolean signedIn;
	private static String lastText;

	private MyWeiboManager() {
	}

	/** For tests only: whether a weibo user counts as signed in. */
	public static void setSignedIn(boolean value) {
		signedIn = value;
		lastText = null;
	}

	/** For tests only: the text of the last weibo posted while signed in. */
	public static String getLastText() {
		return lastText;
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
		return signedIn;
	}

	public void uploadUrlText(Context context, String text, String picUrl, AsyncWeiboRunner.RequestListener listener) {
		if (!signedIn) {
			listener.onError(new WeiboException("未登录微博"));
			return;
		}
		lastText = text;
		listener.onComplete(text);
	}
}
