// Stand-in for the weibo SDK's WeiboException: the error a weibo request reports through
// AsyncWeiboRunner.RequestListener.onError. Written from the project's callers only.
package com.ralranor.weibo.sdk.android.components;

public class WeiboException extends Exception {

	private static final long serialVersionUID = 1L;

	public WeiboException(String message) {
		super(message);
	}
}
