/*
 * Reads the app's version name and the default display's metrics from a Context.
 */
package com.zenratro.android.common;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕和版本信息工具类
 */
public class ScreenUtils {

	/**
	 * 获取当前版本名，取不到时返回""
	 */
	public static String getVersionName(Context context) {
		try {
			String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
			return versionName == null ? "" : versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 获取屏幕尺寸
	 */
	public static DisplayMetrics getDisplayMetrics(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// getMetrics fills the fresh DisplayMetrics in place with the display's size and density.
		wm.getDefaultDisplay().getMetrics(dm);
		return dm;
	}
}
