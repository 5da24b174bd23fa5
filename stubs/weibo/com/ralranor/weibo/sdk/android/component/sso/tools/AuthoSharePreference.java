// Stand-in for the weibo SDK's AuthoSharePreference: keeps the weibo sign-in token in the
// app's preferences. Written from the project's callers only.
package com.ralranor.weibo.sdk.android.component.sso.tools;

import android.content.Context;

public class AuthoSharePreference {

	private static final String PREFS_NAME = "weibo_autho";
	private static final String KEY_TOKEN = "token";

	public static void putToken(Context context, String token) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_TOKEN, token).commit();
	}
}
