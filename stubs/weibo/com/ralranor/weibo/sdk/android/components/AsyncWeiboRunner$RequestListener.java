// Stand-in for the weibo SDK's AsyncWeiboRunner.RequestListener: how a weibo request reports
// its outcome. It is a top-level type under the name the caller imports,
// "AsyncWeiboRunner$RequestListener", because PlayWeiboActivity names it so. Written from the
// project's callers only.
package com.ralranor.weibo.sdk.android.components;

import java.io.IOException;

public interface AsyncWeiboRunner$RequestListener {
	void onComplete(String response);

	void onIOException(IOException e);

	void onError(WeiboException e);
}
