/*
 * Feeds a ViewPager a fixed list of advert views and reports Integer.MAX_VALUE pages once there
 * are two or more, so swiping appears endless. Several positions share one view object, so shownAt
 * records the position each view last served.
 */
package com.zenratro.android.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页广告轮播的适配器：多于一张时无限循环，第position页显示第position % size张
 */
public class AdvertPagerAdapter extends PagerAdapter {

	final Activity activity;

	private ArrayList<View> views;

	/**
	 * 每个广告视图当前显示在哪一页(张数少时同一个视图会被相邻页轮流使用)
	 */
	private HashMap<View, Integer> shownAt = new HashMap<View, Integer>();

	public AdvertPagerAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setViews(ArrayList<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		if (views == null || views.size() == 0) {
			return 0;
		}
		// 只有一张时不循环
		return views.size() == 1 ? 1 : Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Example: with 3 views, pages 1, 4 and 7 all get views.get(1).
		View view = views.get(position % views.size());
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		shownAt.put(view, position);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		// 视图已被另一页拿去用时不移除
		Integer at = shownAt.get(view);
		// Example: with 2 views, view A moves from page 4 to page 6, so the later destroyItem(4)
		// finds 6 stored and leaves A attached.
		if (at != null && at.intValue() == position) {
			container.removeView(view);
			shownAt.remove(view);
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
