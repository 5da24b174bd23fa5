// Stand-in for the weibo SDK's AsyncWeiboRunner: only its RequestListener, how a weibo
// request reports its outcome. Written from the project's callers only.
package com.ralranor.weibo.sdk.android.components;

import java.io.IOException;

public class AsyncWeiboRunner {

	public interface RequestListener {
		void onComplete(String response);

		void onIOException(IOException e);

		void onError(WeiboException e);
	}
}
