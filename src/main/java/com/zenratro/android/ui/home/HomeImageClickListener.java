/*
 * Maps a home-page image's type and data to a screen. keyword opens the goods tab list with data
 * as both keyword and gc_name, and goods opens goods details with data as goods_id. special and
 * url both open SubjectWebActivity and differ only in the type extra, which tells it whether data
 * is a special id or a full link.
 */
package com.zenratro.android.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenratro.android.ui.type.GoodsDetailsActivity;
import com.zenratro.android.ui.type.GoodsTabActivity;

/**
 * 首页图片点击监听器：按类型(keyword/special/goods/url)打开对应页面
 */
public class HomeImageClickListener implements View.OnClickListener {

	final Activity activity;
	final String type;
	final String data;

	public HomeImageClickListener(Activity activity, String type, String data) {
		this.activity = activity;
		this.type = type;
		this.data = data;
	}

	@Override
	public void onClick(View v) {
		// A null or unrecognised type makes the click do nothing.
		if (type == null) {
			return;
		}
		if (type.equals("keyword")) { // 关键字商品列表
			Intent intent = new Intent(activity, GoodsTabActivity.class);
			intent.putExtra("keyword", data);
			intent.putExtra("gc_name", data);
			activity.startActivity(intent);
		} else if (type.equals("special")) { // 专题页面
			Intent intent = new Intent(activity, SubjectWebActivity.class);
			intent.putExtra("type", "special");
			intent.putExtra("data", data);
			activity.startActivity(intent);
		} else if (type.equals("goods")) { // 商品详情
			Intent intent = new Intent(activity, GoodsDetailsActivity.class);
			intent.putExtra("goods_id", data);
			activity.startActivity(intent);
		} else if (type.equals("url")) { // 链接页面
			Intent intent = new Intent(activity, SubjectWebActivity.class);
			intent.putExtra("data", data);
			activity.startActivity(intent);
		}
	}
}
