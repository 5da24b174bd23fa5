/*
 * Walks the brand and class screens against the test server. It covers the brand tab inside
 * HomeActivity with its paging, retry and tap, then the class list, its sub-class screen and the
 * goods lists they open. Paging is driven by scrollToEnd(), which other tests in the package
 * reuse. Every opened screen is reached through next(), which takes the started intent and asserts
 * its target class. ShopServer.setDown() switches failures on and off so that a failed page can be
 * retried on the next scroll.
 */
package com.zenratro.android.ui.type;

import static com.zenratro.android.TestSupport.settle;
import static com.zenratro.android.TestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zenratro.android.HomeActivity;
import com.zenratro.android.R;
import com.zenratro.android.TestSupport;
import com.zenratro.android.ui.search.SearchActivity;

import shopserver.ShopServer;

/**
 * The brand tab (TypeFragment), the class list (CopyOfTypeFragment in TypeAcitivity) and a class's sub-classes
 * (TypeNextActivity), each opening the goods list it names.
 */
@RunWith(RobolectricTestRunner.class)
public class TypeJobsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	/** Scrolls the list to its last row and lets the scroll come to rest, as a finger does. */
	static void scrollToEnd(AbsListView list) throws Exception {
		// Selecting the last row scrolls there. Idling the main looper lets the layout work the
		// selection posts run before the scroll is declared over.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// The list's scroll listener is read from the framework's private mOnScrollListener field
		// and called directly with SCROLL_STATE_IDLE, the state a finger's scroll ends in. A list
		// with no listener set would throw here.
		Field listener = AbsListView.class.getDeclaredField("mOnScrollListener");
		listener.setAccessible(true);
		((AbsListView.OnScrollListener) listener.get(list)).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/**
	 * Takes the next started intent off the queue and fails unless it targets screen. If nothing
	 * was started, the intent is null and the check throws.
	 */
	private static Intent next(Activity activity, Class<?> screen) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void brandTabPagesBrandsAndTapOpensTheBrandsGoods() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		settle();
		home.findViewById(R.id.brandBtn).performClick(); // 底部“类”
		// The bottom button is selected at once, before settle() lets the brand list load.
		assertTrue(home.findViewById(R.id.brandBtn).isSelected());
		settle();
		ListView brands = (ListView) home.findViewById(R.id.typeListView);
		// the banner row, the first ten brands and the "more" footer
		assertEquals(12, brands.getCount());
		ShopServer.setDown("true"); // 没拿到的一页，下次滚到底部时重新请求
		scrollToEnd(brands);
		settle();
		// Still 12: the failed page added no rows and the footer remains.
		assertEquals(12, brands.getCount());
		ShopServer.setDown("false");
		scrollToEnd(brands);
		settle();
		// 14 = banner + 12 brands + footer, so the retried page brought two brands.
		assertEquals(14, brands.getCount());
		scrollToEnd(brands);
		settle();
		// Another scroll adds nothing once every brand is loaded.
		assertEquals(14, brands.getCount());

		shadowOf(brands).performItemClick(13); // 底部“更多”和首行的占位都不是品牌
		shadowOf(brands).performItemClick(0);
		// Nothing was started by either click above.
		assertNull(shadowOf(home).getNextStartedActivity());
		// Row 3 is the third brand, because row 0 is the banner. Its brand_id is 3.
		shadowOf(brands).performItemClick(3);
		Intent open = next(home, GoodsTabActivity.class);
		assertEquals("3", open.getStringExtra("brand_id"));
		Activity list = Robolectric.buildActivity(GoodsTabActivity.class, open).setup().get();
		settle();
		// The same six goods GoodsListJobsTest expects for brand 3.
		assertEquals(Arrays.asList("8", "9", "11", "15", "16", "18"), GoodsListJobsTest.shownGoods(list));
	}

	@Test
	public void classListOpensSubClassesAndTheirGoods() throws Exception {
		Activity types = Robolectric.buildActivity(TypeAcitivity.class).setup().get();
		settle();
		// Classes and their sub-class labels show in this order, and the search icon opens
		// SearchActivity.
		assertTrue(show(types).contains("[女装] [连衣裙/外套] [男装] [衬衫] [配饰] [包袋/票券]"));
		types.findViewById(R.id.imageSearch).performClick();
		next(types, SearchActivity.class);

		// Row 2 is the third class, 配饰, which opens its sub-class screen.
		shadowOf((ListView) types.findViewById(R.id.typeListView)).performItemClick(2);
		Intent sub = next(types, TypeNextActivity.class);
		TypeNextActivity next = Robolectric.buildActivity(TypeNextActivity.class, sub).setup().get();
		settle();
		assertTrue(show(next).contains("[配饰] [包袋] [票券]"));

		// 票券 has a sub-class: expanding shows it, a tap opens its goods
		ListView groups = (ListView) next.findViewById(R.id.typeNextListView);
		// Row 1 is 票券. Expanding it inserts its sub-class as row 2, so the later tap on row 2
		// lands on 演出票.
		shadowOf(groups).performItemClick(1);
		settle();
		assertTrue(show(next).contains("[包袋] [票券] [演出票]"));
		shadowOf(groups).performItemClick(2);
		// The sub-class opens its own goods list, which holds only goods 19.
		Intent open = next(next, GoodsTabActivity.class);
		Activity list = Robolectric.buildActivity(GoodsTabActivity.class, open).setup().get();
		settle();
		assertTrue(show(list).contains("[演出票]"));
		assertEquals(Arrays.asList("19"), GoodsListJobsTest.shownGoods(list));

		// 包袋 has none: expanding opens its goods at once
		shadowOf(groups).performItemClick(0);
		settle();
		open = next(next, GoodsTabActivity.class);
		assertEquals("31", open.getStringExtra("gc_id"));
		assertEquals("包袋", open.getStringExtra("gc_name"));
	}
}
