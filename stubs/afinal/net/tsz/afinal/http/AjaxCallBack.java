// Stand-in for the afinal library's AjaxCallBack: the callback the project's own
// net.HttpHelper calls with a request's outcome, onSuccess(T) with the raw reply body or
// onFailure(Throwable, int, String). Both do nothing unless overridden. Written from the
// project's callers only.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	/**
	 * afinal's AjaxCallBack also offers onStart, onLoading(count, current) and progress(boolean,
	 * int); this stub has none of these, so only the two outcome hooks can be overridden.
	 */
	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
