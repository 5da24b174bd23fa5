/*
 * Static helper that reports whether the device has an active network that the system marks as
 * available.
 */
package com.zenratro.android.common;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkUtils {

	/**
     * 判断当前网络是否可用
     *
     * @return boolean
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means no network is active, so the answer is false.
        if (cm.getActiveNetworkInfo() != null) {
            return cm.getActiveNetworkInfo().isAvailable();
        } else {
            return false;
        }
    }
}
