/*
 * Keeps the guide's page indicator dots in step with the ViewPager. Only page selection is
 * handled; scroll progress and scroll state changes are ignored.
 */
package com.zenratro.android;

class GuidePageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final GuideActivity guideActivity;

    GuidePageChangeListener(GuideActivity guideactivity) {
        guideActivity = guideactivity;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageSelected(int position) {
        // The selected dot gets the focused drawable and every other dot the plain one. For
        // example, with 3 dots and position 1, dot 1 is focused and dots 0 and 2 are reset;
        // position must be below indicators.length.
        for (int j = 0; j < guideActivity.indicators.length; j++) {
            guideActivity.indicators[position].setBackgroundResource(R.drawable.page_indicator_focused);
            if (position != j) {
                guideActivity.indicators[j].setBackgroundResource(R.drawable.page_indicator);
            }
        }
    }
}
