/*
 * Shows a long toast for a cloud-plugin result code, using the local-library wording for 104 and a
 * generic failure message for every other code.
 */
package com.quaderel.main;

import android.app.Activity;
import android.widget.Toast;

/**
 * 工具类
 */
public class Utils {

	/**
	 * 显示云插件初始化结果码对应的错误信息
	 */
	public static void showErrorForCloudPluginResult(int result, Activity activity) {
		String message;
		if (result == 104) { // 本地库加载失败
			message = "本地库加载失败，无法启动（错误码：" + result + "）";
		} else {
			message = "云插件初始化失败（错误码：" + result + "）";
		}
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}
}
