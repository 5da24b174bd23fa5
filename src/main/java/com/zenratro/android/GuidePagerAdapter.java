/*
 * Feeds the guide ViewPager from GuideActivity.pageViews, using the older View-container
 * PagerAdapter callbacks. instantiateItem adds a page's view to the pager and returns that same
 * view as the page key. destroyItem removes it again by position. getCount reads the list size
 * live, so pageViews must be filled before the pager asks for pages.
 */
package com.zenratro.android;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class GuidePagerAdapter extends PagerAdapter {
    final GuideActivity guideActivity;

    GuidePagerAdapter(GuideActivity guideactivity) {
        super();
        guideActivity = guideactivity;
    }

    @Override
    public void destroyItem(View view, int position, Object obj) {
        ((ViewPager) view).removeView(guideActivity.pageViews.get(position));
    }

    @Override
    public void finishUpdate(View view) {
    }

    /*
     * 添加View，如果是用addView方法，则ViewPager不知道实际存在多少个子View，所以通过getCount()方法
     */
    @Override
    public int getCount() {
        return guideActivity.pageViews.size();
    }

    @Override
    public int getItemPosition(Object obj) {
        // Keeps the PagerAdapter default, which reports every page as unchanged, so
        // notifyDataSetChanged does not rebuild pages already shown.
        return super.getItemPosition(obj);
    }

    /*
     * 实例化一个Item
     */
    @Override
    public Object instantiateItem(View view, int page) {
        ((ViewPager) view).addView(guideActivity.pageViews.get(page));
        return guideActivity.pageViews.get(page);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        // The key from instantiateItem is the page view itself, so a plain identity check matches
        // a child view to its page.
        return view == obj;
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader classloader) {
    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved, and restoreState ignores what it is given, so page position is
        // not carried across recreation by this adapter.
        return null;
    }

    @Override
    public void startUpdate(View view) {
    }
}
