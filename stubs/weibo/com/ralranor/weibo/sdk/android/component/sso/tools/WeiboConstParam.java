// Stand-in for the weibo SDK's WeiboConstParam: the app's weibo credentials. The stand-in
// holds placeholders only; no weibo service uses them. Written from the project's callers
// only.
package com.ralranor.weibo.sdk.android.component.sso.tools;

public class WeiboConstParam {

	private static WeiboConstParam instance;

	private WeiboConstParam() {
	}

	public static synchronized WeiboConstParam getInstance() {
		if (instance == null) {
			instance = new WeiboConstParam();
		}
		return instance;
	}

	public String getCONSUMER_KEY() {
		return "YOUR_WEIBO_APP_KEY";
	}

	public String getCONSUMER_SECRET() {
		return "YOUR_WEIBO_APP_SECRET";
	}

	public String getREDIRECT_URL() {
		return "YOUR_WEIBO_REDIRECT_URL";
	}
}
