/*
 * Broadcast receiver that, whenever it receives an intent, builds a WeChat SDK API handle from the
 * receiving context and registers the app's id string with it.
 */
package com.zenratro.android.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

 //微信开放平台注册
public class AppRegister extends BroadcastReceiver {
	 
	@Override
	public void onReceive(Context context, Intent intent) {
		 
		//将该app注册到微信
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		// 将应用的appId注册到微信
		api.registerApp("YOUR_WECHAT_APP_ID");
	}
}
