/*
 * Exercises GoodsDetailsActivity as a goods list opens it, with goods_id and ding_flag extras,
 * against the shop server started before each test. cartList is package-level so
 * DolceGabbanaJobsTest can reuse it: it asks the server for the member's cart_list and returns it
 * as JSON text, which the tests search for a goods id. The spec tests tap the cell views found by
 * option(), and one test edits the server's data through TestSupport.data and seed before opening
 * the screen. Logging in before open is what makes the cart and buy buttons act instead of
 * starting LoginActivity.
 */
package com.zenratro.android.ui.type;

import static com.zenratro.android.TestSupport.settle;
import static com.zenratro.android.TestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zenratro.android.R;
import com.zenratro.android.TestSupport;
import com.zenratro.android.common.HttpFetcher;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.ui.mystore.LoginActivity;
import com.zenratro.android.ui.mystore.OrderConfirmActivity;

/**
 * The goods details screen (GoodsDetailsActivity) opened from a goods list: what it shows, spec picking, add to
 * cart, buy now, the ding block and the image-text page.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailsJobsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	/** The details of a goods as a goods list opens them. */
	static GoodsDetailsActivity open(String goodsId, String dingFlag) throws InterruptedException {
		// Uses the application as context, because no activity exists yet.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailsActivity.class);
		intent.putExtra("goods_id", goodsId);
		intent.putExtra("ding_flag", dingFlag);
		GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
		settle();
		return details;
	}

	/** The member's cart at the stand-in, as cart_list gives it. */
	static String cartList(MyApp app) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", app.getLoginKey());
		String body = HttpFetcher.post("https://www.shop.example/mobile/index.php?act=member_cart&op=cart_list", params);
		// Returns the array re-serialised, so callers match on text such as "goods_id":"7", quotes
		// included.
		return JSON.parseObject(body).getJSONObject("datas").getJSONArray("cart_list").toJSONString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsImagesNamePricesAndStock() throws Exception {
		GoodsDetailsActivity details = open("5", "false");
		String shown = show(details);
		// show separates bracketed texts with spaces, so this also checks the order: name, sale
		// price, market-price label, market price.
		assertTrue(shown.contains("[羊毛双排扣大衣] [￥1280.00] [市场价：] [1980.00]"));
		assertEquals(2, ((ViewFlipper) details.findViewById(R.id.viewflipper)).getChildCount());
		assertEquals(View.GONE, details.findViewById(R.id.soldOutImg).getVisibility());
		// ding_flag "false" keeps the ding block hidden.
		assertEquals(View.GONE, details.findViewById(R.id.dingLayout).getVisibility());

		GoodsDetailsActivity soldOut = open("18", "false");
		assertEquals(View.VISIBLE, soldOut.findViewById(R.id.soldOutImg).getVisibility());
		// sold out: neither button answers
		assertFalse(soldOut.findViewById(R.id.buttonAddShopCart).performClick());
		assertFalse(soldOut.findViewById(R.id.buttonNowBuy).performClick());
	}

	@Test
	public void pickingAnotherSpecShowsThatGoods() throws Exception {
		// goods 1 is 黑色/S; 白色/S is goods 3, 白色/M goods 4 (sold out)
		GoodsDetailsActivity details = open("1", "false");
		ViewGroup specs = (ViewGroup) details.findViewById(R.id.linearLayoutSpecView);
		// There are two spec groups, colour first and size second.
		assertEquals(2, specs.getChildCount());
		assertTrue(show(details).contains("[颜色] [白色] [尺码] [S] [M]"));

		// the second picture, then 白色: the new goods' pictures start again at the first
		flingUp(details.findViewById(R.id.viewflipper));
		ViewGroup dots = (ViewGroup) details.findViewById(R.id.dian);
		assertTrue(dots.getChildAt(1).isSelected());
		option(specs, 0, 1).performClick();
		settle();
		// The screen switches to the goods matching the new combination: 白色 with the kept size S
		// is goods 3, and its pictures restart at dot 0.
		assertEquals("3", details.goods_id);
		assertEquals(View.GONE, details.findViewById(R.id.soldOutImg).getVisibility());
		assertTrue(dots.getChildAt(0).isSelected());
		assertFalse(dots.getChildAt(1).isSelected());

		// Group 1, option 1 is M, and with 白色 kept that gives goods 4, which shows the sold-out
		// image.
		option(specs, 1, 1).performClick();
		settle();
		assertEquals("4", details.goods_id);
		assertEquals(View.VISIBLE, details.findViewById(R.id.soldOutImg).getVisibility());
	}

	@Test
	public void pickingASpecChangesOnlyItsOwnGroup() throws Exception {
		JSONObject data = TestSupport.data();
		JSONObject values = data.getJSONObject("spec_values");
		// Moving value 11 to key 1 makes the colour id a substring of size S's id 21. Picking 白色
		// must still keep size S and land on goods 3.
		values.put("1", values.remove("11")); // 黑色的编号“1”也在尺码S的“21”里
		for (int i = 0; i < 2; i++) { // goods 1 and 2 are 黑色
			// Points the first spec of goods 1 and 2 at the renamed id, so both stay 黑色.
			data.getJSONArray("goods").getJSONObject(i).getJSONArray("spec").set(0, "1");
		}
		TestSupport.seed(data);
		GoodsDetailsActivity details = open("1", "false");
		option((ViewGroup) details.findViewById(R.id.linearLayoutSpecView), 0, 1).performClick(); // 白色
		settle();
		assertEquals("3", details.goods_id); // 白色/S
	}

	@Test
	public void recycledColourCellShowsItsOwnSwatch() throws Exception {
		GoodsDetailsActivity details = open("1", "false");
		GridView colours = (GridView) ((ViewGroup) details.findViewById(R.id.linearLayoutSpecView)).getChildAt(0).findViewById(R.id.gridViewSpec);
		// The adapter is called directly: row 1 is built fresh, then handed back as convertView
		// for row 0, as a scrolled grid would recycle it.
		View white = colours.getAdapter().getView(1, null, colours); // 白色没有色块，写字
		View black = colours.getAdapter().getView(0, white, colours); // 滚动后这一格给了黑色
		// The recycled cell must show the swatch again and hide the text left over from 白色.
		assertEquals(View.VISIBLE, black.findViewById(R.id.colorImage).getVisibility());
		assertEquals(View.GONE, black.findViewById(R.id.goodsSpecText).getVisibility());
	}

	/** A finger flicking a view upwards. */
	private static void flingUp(View view) {
		long t = SystemClock.uptimeMillis();
		// DOWN at y 400, MOVE to 300, UP at 200 within 20 ms: a fast 200 px upward motion, with x
		// drifting 20 px.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 110, 300, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 120, 200, 0));
	}

	/** The tappable view of one option in one spec group's grid. */
	private static View option(ViewGroup specs, int group, int n) {
		GridView grid = (GridView) specs.getChildAt(group).findViewById(R.id.gridViewSpec);
		// Only cells the grid has laid out exist as children. A missing one returns null, and the
		// lookup below then throws.
		View cell = grid.getChildAt(n);
		// A cell shows only one of the size text, the colour image or the spec text, so the first
		// visible one is the tappable view. The method returns null if none is visible.
		for (int id : new int[] { R.id.goodsSizeText, R.id.colorImage, R.id.goodsSpecText }) {
			View view = cell.findViewById(id);
			if (view != null && view.getVisibility() == View.VISIBLE) {
				return view;
			}
		}
		return null;
	}

	@Test
	public void addToCartPutsItInTheMembersCartAndCountsIt() throws Exception {
		GoodsDetailsActivity loggedOut = open("7", "false");
		loggedOut.findViewById(R.id.buttonAddShopCart).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

		MyApp app = TestSupport.login();
		GoodsDetailsActivity details = open("7", "false");
		details.findViewById(R.id.buttonAddShopCart).performClick();
		settle();
		assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
		assertTrue(cartList(app).contains("\"goods_id\":\"7\""));
		assertEquals(1, app.getCartItemCount());
		View badge = details.findViewById(R.id.goodsNumText);
		// The badge background records the resource it was created from, and after this first add
		// that resource is cart_icon_1.
		assertEquals(R.drawable.cart_icon_1, shadowOf(badge.getBackground()).getCreatedFromResId());

		// goods 6 is limited to two a member: the stand-in refuses the third
		GoodsDetailsActivity limited = open("6", "false");
		// Three adds of goods 6: the first two succeed and the third is refused, so the count goes
		// from 1 to 3, not 4.
		for (int i = 0; i < 3; i++) {
			limited.findViewById(R.id.buttonAddShopCart).performClick();
			settle();
		}
		assertEquals("加入购物车失败", ShadowToast.getTextOfLatestToast());
		assertEquals(3, app.getCartItemCount());
	}

	@Test
	public void buyNowOpensOrderConfirm() throws Exception {
		GoodsDetailsActivity loggedOut = open("5", "false");
		loggedOut.findViewById(R.id.buttonNowBuy).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

		TestSupport.login();
		GoodsDetailsActivity details = open("5", "false");
		details.findViewById(R.id.buttonNowBuy).performClick();
		Intent confirm = shadowOf(details).getNextStartedActivity();
		assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
		// cart_id "5|1" is goods 5 with one piece. cartFlag marks the details screen as the
		// origin, and the image URL is goods 5's first picture.
		assertEquals("5|1", confirm.getStringExtra("cart_id"));
		assertEquals("goodsDetailsFlag", confirm.getStringExtra("cartFlag"));
		assertTrue(confirm.getStringExtra("goods_images_url").endsWith("/5_1.png"));
	}

	@Test
	public void dingBlockCountsDownAndDingBuyOrders() throws Exception {
		TestSupport.login();
		GoodsDetailsActivity details = open("10", "true");
		assertEquals(View.VISIBLE, details.findViewById(R.id.dingLayout).getVisibility());
		// ding_flag "true" shows the ding block, with the ding price in priceTxt.
		assertEquals("￥1180.00", text(details, R.id.priceTxt));
		// idleFor advances the main looper's clock by one second, so the countdown runs a tick.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		String left = text(details, R.id.dingTimeOutText);
		// the ding began an hour ago and lasts three days
		assertTrue(left, left.startsWith("剩02天22:"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// One more second must change the displayed time.
		assertNotEquals(left, text(details, R.id.dingTimeOutText));

		details.findViewById(R.id.dingBtn).performClick();
		settle();
		assertEquals(View.VISIBLE, details.findViewById(R.id.dingBuyLayout).getVisibility());
		// dingBtn reveals the buy layout with the ding price, which dingBuyBtn then passes on as
		// the dingPrice extra.
		assertEquals("1180.00", text(details, R.id.dingPriceText));
		details.findViewById(R.id.dingBuyBtn).performClick();
		Intent confirm = shadowOf(details).getNextStartedActivity();
		assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
		assertEquals("10|1", confirm.getStringExtra("cart_id"));
		assertEquals("1180.00", confirm.getStringExtra("dingPrice"));

		// a virtual goods is bought through the virtual order's first step
		GoodsDetailsActivity virtual = open("19", "true");
		virtual.findViewById(R.id.dingBtn).performClick();
		settle();
		virtual.findViewById(R.id.dingBuyBtn).performClick();
		Intent step1 = shadowOf(virtual).getNextStartedActivity();
		// The virtual goods goes to VirtualBuyStep1Activity with the same cart_id format, "19|1".
		assertEquals(VirtualBuyStep1Activity.class.getName(), step1.getComponent().getClassName());
		assertEquals("19|1", step1.getStringExtra("cart_id"));
	}

	@Test
	public void imageTextButtonOpensTheGoodsBody() throws Exception {
		GoodsDetailsActivity details = open("5", "false");
		details.findViewById(R.id.textGoodsDetailsWeb).performClick();
		Intent web = shadowOf(details).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
		// The body reaches the page through the intent. The test builds WebViewActivity from it
		// and reads the data the web view got through loadDataWithBaseURL.
		String body = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
		assertTrue(body, body.contains("羊毛双排扣大衣"));
	}
}
