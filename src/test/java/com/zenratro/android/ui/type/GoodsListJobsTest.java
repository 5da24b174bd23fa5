/*
 * Tests the two-column goods list inside GoodsTabActivity and the home screen, against the test
 * server started before each test. Every list is opened through openList() or HomeActivity and
 * settled. It is then read through shownGoods(), which taps each picture and takes goods_id from
 * the details intent that tap starts, so the order checked is the load order across both columns.
 * pullUp() feeds a raw touch gesture to the pull-to-refresh view to ask for the next page.
 * ShopServer.setDown() makes requests fail so the retry path can be driven.
 */
package com.zenratro.android.ui.type;

import static com.zenratro.android.TestSupport.settle;
import static com.zenratro.android.TestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import shopserver.ShopServer;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenratro.android.HomeActivity;
import com.zenratro.android.R;
import com.zenratro.android.TestSupport;

/**
 * The goods list (GoodsListFragment) in GoodsTabActivity and in the home screen: what it lists for the
 * arguments it is given, its next page, its badges, the tap on a goods and the cart badge.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsListJobsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	/** The goods ids the two columns show, in the order they were loaded, read by tapping each picture. */
	public static List<String> shownGoods(Activity activity) {
		LinearLayout col1 = (LinearLayout) activity.findViewById(R.id.column1);
		LinearLayout col2 = (LinearLayout) activity.findViewById(R.id.column2);
		List<String> ids = new ArrayList<String>();
		// Items alternate between the columns in load order: index i sits in column i % 2 at row i
		// / 2, so i = 5 is column2 row 2. The bound is the total child count, so an odd total
		// still reaches the last item in column1.
		for (int i = 0; i < col1.getChildCount() + col2.getChildCount(); i++) {
			LinearLayout col = i % 2 == 0 ? col1 : col2;
			picture(col.getChildAt(i / 2)).performClick();
			// getNextStartedActivity() takes the intent off the queue, so each pass reads the
			// intent of its own tap and leaves nothing behind for later checks.
			Intent details = shadowOf(activity).getNextStartedActivity();
			assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
			ids.add(details.getStringExtra("goods_id"));
		}
		return ids;
	}

	/**
	 * Same index rule as shownGoods(): even n in column1, odd n in column2, at row n / 2.
	 */
	static View item(Activity activity, int n) {
		LinearLayout col = (LinearLayout) activity.findViewById(n % 2 == 0 ? R.id.column1 : R.id.column2);
		return col.getChildAt(n / 2);
	}

	private static View picture(View item) {
		return item.findViewById(R.id.ImageViewImagePic01);
	}

	/** A finger pulling the list up by 300 pixels. */
	private static void pullUp(View view) {
		// All four events share one down time, as one gesture must. The finger moves from y 600 to
		// 300 over 150 ms, an upward pull of 300 pixels.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 450, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 300, 0));
	}

	/**
	 * Builds and resumes the tab activity, then settles so the first page is shown before any
	 * check.
	 */
	private static Activity openList(Intent intent) throws InterruptedException {
		Activity list = Robolectric.buildActivity(GoodsTabActivity.class, intent).setup().get();
		settle();
		return list;
	}

	@Test
	public void classListLoadsNextPageOnPullUpAndTapOpensDetails() throws Exception {
		// as TypeNextActivity opens a class
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsTabActivity.class);
		intent.putExtra("gc_id", "1");
		intent.putExtra("gc_name", "女装");
		Activity list = openList(intent);
		assertTrue(show(list).contains("[女装]"));
		// Ten ids make a full first page, and the visible try-refresh footer means more can be
		// loaded.
		assertEquals(Arrays.asList("1", "5", "6", "7", "8", "9", "10", "11", "12", "16"), shownGoods(list));
		assertEquals(View.VISIBLE, list.findViewById(R.id.tryrefresh_footer_more).getVisibility());

		// This pull brings only goods 17, and the end footer then shows in place of the
		// try-refresh one.
		pullUp(list.findViewById(R.id.refreshvie));
		settle();
		assertEquals(Arrays.asList("1", "5", "6", "7", "8", "9", "10", "11", "12", "16", "17"), shownGoods(list));
		assertEquals(View.VISIBLE, list.findViewById(R.id.end_footer_text).getVisibility());

		// no more pages: a further pull asks for nothing
		pullUp(list.findViewById(R.id.refreshvie));
		settle();
		assertEquals(11, shownGoods(list).size());

		// Item 6 is column1 row 3, the seventh loaded, which is goods 10. Its ding_flag is the
		// string "true", and goods 10 is also in the ding list checked in the home test below.
		picture(item(list, 6)).performClick();
		Intent details = shadowOf(list).getNextStartedActivity();
		assertEquals("10", details.getStringExtra("goods_id"));
		assertEquals("true", details.getStringExtra("ding_flag"));
	}

	@Test
	public void failedPageIsAskedAgainOnTheNextPull() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsTabActivity.class);
		intent.putExtra("gc_id", "1");
		Activity list = openList(intent);
		// While the server is down the pull fails and the try-refresh footer stays, so the same
		// page can be asked for again.
		ShopServer.setDown("true");
		pullUp(list.findViewById(R.id.refreshvie));
		settle();
		assertEquals(View.VISIBLE, list.findViewById(R.id.tryrefresh_footer_more).getVisibility());
		// Once the server is back, the next pull fetches that page and gives the same 11 goods as
		// the path that succeeds at once.
		ShopServer.setDown("false");
		pullUp(list.findViewById(R.id.refreshvie));
		settle();
		assertEquals(11, shownGoods(list).size());
	}

	/**
	 * The de locale writes decimals with a comma, so the 7.1折 check requires a dot in the discount
	 * under such a locale.
	 */
	@Test
	@Config(qualifiers = "de") // 小数点是逗号的语言
	public void itemsShowOneBadgeEach() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsTabActivity.class);
		intent.putExtra("brand_id", "3");
		intent.putExtra("type", "brand");
		Activity list = openList(intent);
		// brand 3: 8 (booth: hot), 9, 11, 15, 16, 18 (sold out)
		assertEquals(Arrays.asList("8", "9", "11", "15", "16", "18"), shownGoods(list));
		// Each item has a single badge slot, imageDiscountIcon: the hot badge for goods 8 at index
		// 0 and the sold-out badge for goods 18 at index 5.
		assertEquals(R.drawable.goods_hot_icon, badge(list, 0));
		assertEquals(R.drawable.goods_shouqing_icon, badge(list, 5));
		// 329 of 459: 7.1折
		View discount = item(list, 1);
		// Item 1 is goods 9. 329 / 459 × 10 is about 7.17, yet 7.1 is expected, so the tenths are
		// cut rather than rounded.
		assertEquals(View.VISIBLE, discount.findViewById(R.id.imageDiscountIcon).getVisibility());
		assertEquals("7.1折", ((TextView) discount.findViewById(R.id.textDiscountVal)).getText().toString());

		Intent ding = new Intent(RuntimeEnvironment.getApplication(), GoodsTabActivity.class);
		ding.putExtra("keyword", "风衣");
		ding.putExtra("gc_name", "风衣");
		Activity dingList = openList(ding);
		// In the 风衣 keyword list the first goods carries the ding badge in that same slot, and its
		// discount value text is gone.
		assertEquals(R.drawable.goods_ding_icon, badge(dingList, 0));
		assertEquals(View.GONE, item(dingList, 0).findViewById(R.id.textDiscountVal).getVisibility());
	}

	/**
	 * Fails unless the slot is visible, then returns the resource id its drawable was created
	 * from.
	 */
	private static int badge(Activity activity, int n) {
		ImageView icon = (ImageView) item(activity, n).findViewById(R.id.imageDiscountIcon);
		assertEquals(View.VISIBLE, icon.getVisibility());
		return shadowOf(icon.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void dingMenuListsOnlyDingGoodsInHome() throws Exception {
		// Home is built with no extras, and item 1 of the right menu switches the content to the
		// ding list, which holds only goods 10 and 19.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		settle();
		ListView rightMenu = (ListView) home.findViewById(R.id.right_menu_list);
		shadowOf(rightMenu).performItemClick(1);
		settle();
		assertTrue(show(home).contains("[叮一叮]"));
		assertEquals(Arrays.asList("10", "19"), shownGoods(home));
	}

	@Test
	public void sortOrderFollowsTheClassSetting() throws Exception {
		// as SubClassFragment opens class 1 (type_id 1: by sales, gc_sort 2: descending)
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsTabActivity.class);
		// gc_type 1 and order 2 carry the class's type_id and gc_sort, so the goods come by sales,
		// highest first. The empty keyword must not narrow the class.
		intent.putExtra("gc_id", "11");
		intent.putExtra("gc_type", "1");
		intent.putExtra("order", "2");
		intent.putExtra("keyword", "");
		Activity list = openList(intent);
		// sales: 12:120, 8:88, 7:60, 1:35, 11:30, 17:26
		assertEquals(Arrays.asList("12", "8", "7", "1", "11", "17"), shownGoods(list));
	}

	@Test
	public void cartBadgeFollowsTheCart() throws Exception {
		// Logs in first so that the add-to-cart below is made as a signed-in user.
		TestSupport.login();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsTabActivity.class);
		intent.putExtra("gc_id", "31");
		Activity list = openList(intent);
		View cart = list.findViewById(R.id.cartNum);
		// With nothing added yet, the badge background is cart_icon.
		assertEquals(R.drawable.cart_icon, shadowOf(cart.getBackground()).getCreatedFromResId());

		picture(item(list, 0)).performClick();
		Intent open = shadowOf(list).getNextStartedActivity();
		// The details screen is built from the very intent the tap recorded, since Robolectric
		// does not launch it by itself.
		Activity details = Robolectric.buildActivity(GoodsDetailsActivity.class, open).setup().get();
		settle();
		details.findViewById(R.id.buttonAddShopCart).performClick();
		settle();
		// The list's cart view, fetched before the details screen existed, now shows cart_icon_1.
		// The list therefore reacts to a cart change made in another activity.
		assertEquals(R.drawable.cart_icon_1, shadowOf(cart.getBackground()).getCreatedFromResId());
	}
}
