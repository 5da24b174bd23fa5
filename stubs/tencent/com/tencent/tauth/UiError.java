// Stand-in for the Tencent QQ SDK's UiError: the error IUiListener.onError receives. Written
// from the project's callers only.
package com.tencent.tauth;

public class UiError {
	public int errorCode;
	public String errorMessage;
	public String errorDetail;
}
