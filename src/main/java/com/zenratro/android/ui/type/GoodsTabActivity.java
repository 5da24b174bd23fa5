/*
 * Hosts a single GoodsListFragment in the content area and turns the launch intent extras into its
 * argument bundle. The fragment is added only on first creation; after recreation the restored
 * fragment keeps the arguments it had. onStart wires the back image from the fragment's layout to
 * close this activity.
 */
package com.zenratro.android.ui.type;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.zenratro.android.R;

/**
 * 商品列表页面：按传入的分类、品牌或关键字显示GoodsListFragment
 */
public class GoodsTabActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		String gc_id = intent.getStringExtra("gc_id");
		String type = intent.getStringExtra("type");
		// 调用方只传分类ID时按分类查询，其他情况（品牌、关键字）按品牌方式查询
		if (type == null && gc_id != null && !gc_id.equals("")) {
			type = "gc";
		}

		/* 列表参数 */
		Bundle bd = new Bundle();
		bd.putString("type", type);
		bd.putString("gc_id", gc_id);
		bd.putString("brand_id", intent.getStringExtra("brand_id"));
		bd.putString("gc_type", intent.getStringExtra("gc_type"));
		bd.putString("order", intent.getStringExtra("order"));
		bd.putString("keyword", intent.getStringExtra("keyword"));
		// 分类名作为列表标题
		bd.putString("title", intent.getStringExtra("gc_name"));

		if (savedInstanceState == null) {
			GoodsListFragment fragment = new GoodsListFragment();
			fragment.setArguments(bd);
			getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// 列表的返回按钮关闭本页面
		View backImage = findViewById(R.id.backImage);
		if (backImage != null) {
			backImage.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});
		}
	}
}
