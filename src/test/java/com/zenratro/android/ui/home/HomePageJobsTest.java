/*
 * Starts HomeActivity, lets its loading settle, and checks that the home page blocks appear in the
 * rendered text and that tapping their images starts the screen each block's type calls for. Each
 * tap is read back as the next started activity. For the special and url types, SubjectWebActivity
 * is built from the captured intent and the WebView's last loaded URL is compared.
 */
package com.zenratro.android.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenratro.android.HomeActivity;
import com.zenratro.android.R;
import com.zenratro.android.TestSupport;
import com.zenratro.android.ui.type.GoodsDetailsActivity;
import com.zenratro.android.ui.type.GoodsTabActivity;

/** 首页：index/index 的各个板块显示出来，点图片按类型打开页面 */
@RunWith(RobolectricTestRunner.class)
public class HomePageJobsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@Test
	public void blocksShowAndTapsOpenWhatTheirTypeSays() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		TestSupport.settle();
		String shown = TestSupport.show(home);
		// Every label must appear in the text that show returns; the label is also the assertion
		// message, so a failure names the missing one.
		for (String text : new String[] { "新品上市", "春季专题", "购物指南", "热门分类", "为你推荐", "短款皮夹克" }) {
			assertTrue(text, shown.contains(text));
		}
		ViewPager adverts = (ViewPager) home.findViewById(R.id.viewpager);
		// The advert pager needs at least two pages.
		assertTrue(adverts.getAdapter().getCount() >= 2);

		// The children of HomeView are the blocks in order: index 0 holds the goods image, index 1
		// the keyword and special images, and index 2 the url image.
		ViewGroup blocks = (ViewGroup) home.findViewById(R.id.HomeView);
		blocks.findViewById(R.id.ImageViewHome1Imagepic01).performClick(); // home1: goods
		Intent goods = shadowOf(home).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("5", goods.getStringExtra("goods_id"));

		blocks.getChildAt(1).findViewById(R.id.ImageViewRectangle1).performClick(); // home2: keyword
		Intent list = shadowOf(home).getNextStartedActivity();
		assertEquals(GoodsTabActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("衬衫", list.getStringExtra("keyword"));

		blocks.getChildAt(1).findViewById(R.id.ImageViewSquare).performClick(); // home2: special
		Intent special = shadowOf(home).getNextStartedActivity();
		assertEquals(SubjectWebActivity.class.getName(), special.getComponent().getClassName());
		// From the special intent, the activity loads a page URL built from the special id, here
		// 1.
		SubjectWebActivity subject = Robolectric.buildActivity(SubjectWebActivity.class, special).setup().get();
		assertEquals("https://www.shop.example/mobile/index.php?act=index&op=special&special_id=1",
				shadowOf((WebView) subject.findViewById(R.id.subjectWebView)).getLastLoadedUrl());

		blocks.getChildAt(2).findViewById(R.id.ImageViewSquare).performClick(); // home4: url
		Intent url = shadowOf(home).getNextStartedActivity();
		// A url block's intent goes to the same activity, which loads the block's address as
		// given.
		subject = Robolectric.buildActivity(SubjectWebActivity.class, url).setup().get();
		assertEquals("https://www.shop.example/mobile/help.html",
				shadowOf((WebView) subject.findViewById(R.id.subjectWebView)).getLastLoadedUrl());
	}
}
