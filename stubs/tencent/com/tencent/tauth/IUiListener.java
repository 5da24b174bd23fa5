// Stand-in for the Tencent QQ SDK's IUiListener: how a QQ share reports its outcome. Written
// from the project's callers only.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError e);

	void onCancel();
}
