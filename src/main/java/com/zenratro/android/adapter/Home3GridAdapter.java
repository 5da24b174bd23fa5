/*
 * Binds home3 picture tiles into a grid. The shared cell layout's title is hidden, each picture is
 * squared to the column width and loaded through the shared ImageLoader, and the click target
 * comes from the item's type and data.
 */
package com.zenratro.android.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.model.Home3Data;
import com.zenratro.android.ui.home.HomeActivity;
import com.zenratro.android.ui.home.HomeImageClickListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import java.util.ArrayList;

/**
 * 首页home3块的网格适配器：每格一张图片，点击按类型(keyword/special/goods/url)打开
 */
public class Home3GridAdapter extends ItemListAdapter<Home3Data> {

	private Activity activity;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	private ImageLoadingListener animateFirstListener;

	public Home3GridAdapter(Activity activity, ImageLoader imageLoader,
			DisplayImageOptions options, ImageLoadingListener animateFirstListener) {
		super(activity);
		this.activity = activity;
		this.imageLoader = imageLoader;
		this.options = options;
		this.animateFirstListener = animateFirstListener;
	}

	public void setItems(ArrayList<Home3Data> items) {
		setList(items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.tab_home_item_home1, null);
		}
		TextView title = (TextView) convertView.findViewById(R.id.TextViewHome1Title01);
		ImageView image = (ImageView) convertView.findViewById(R.id.ImageViewHome1Imagepic01);
		title.setVisibility(View.GONE);
		// 图片为正方形，边长为列宽
		if (parent instanceof GridView && ((GridView) parent).getColumnWidth() > 0
				&& image.getLayoutParams() != null) {
			// As in GoodsGridAdapter, the height is set only once the GridView reports a positive
			// column width.
			ViewGroup.LayoutParams lp = image.getLayoutParams();
			lp.height = ((GridView) parent).getColumnWidth();
			image.setLayoutParams(lp);
		}

		// The list must be set through setItems first, because getCount returns 0 while it is
		// null.
		Home3Data item = list.get(position);
		imageLoader.displayImage(item.getImage(), image, options, animateFirstListener);
		// In HomeActivity, its OnImageViewClick receives the image view with the type and data. In
		// any other activity, a HomeImageClickListener built from the same pair is attached,
		// replacing a recycled tile's previous listener.
		if (activity instanceof HomeActivity) {
			((HomeActivity) activity).OnImageViewClick(image, item.getType(), item.getData());
		} else { // 首页碎片(HomeFragment)中
			image.setOnClickListener(new HomeImageClickListener(activity, item.getType(), item.getData()));
		}
		return convertView;
	}
}
