/*
 * Runs the pinge article screens end to end under Robolectric against the shop server started
 * before each test: the timeline fragment reached from the home screen's left menu, the article
 * page opened from a timeline row, and the pinge goods list. openTimeline builds a fresh
 * HomeActivity and keeps it in the home field, so later checks on back navigation and the cart
 * screen can look at it. Almost every user action is followed by TestSupport.settle, so the
 * screens' server replies are applied before the asserts run. The helpers fake the gestures the
 * screens need: scrollToEnd fires the idle scroll callback that loads the next page, pull sends a
 * raw touch drag, click calls the page's JavaScript bridge by reflection, and layout forces a
 * fixed-size pass so that list rows exist as children.
 */
package com.zenratro.android.ui.pinge;

import static com.zenratro.android.TestSupport.settle;
import static com.zenratro.android.TestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Method;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zenratro.android.HomeActivity;
import com.zenratro.android.R;
import com.zenratro.android.TestSupport;
import com.zenratro.android.common.HttpFetcher;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.model.SlidingMenuItem;
import com.zenratro.android.ui.mystore.LoginActivity;
import com.zenratro.android.ui.type.GoodsDetailsActivity;
import com.ralranor.weibo.sdk.android.activity.PlayWeiboActivity;
import com.ralranor.weibo.sdk.android.activity.WebViewActivity;
import com.tencent.weibo.sdk.android.component.ReAddActivity;

/** 品格文章：左侧菜单打开的时间轴、文章页（上下拉、页面链接、分享、返回）和文章的商品，对着商店替身跑 */
@RunWith(RobolectricTestRunner.class)
public class PingeJobsTest {

	/**
	 * The article's pinge_id is appended to this prefix, so the asserts can read which article the
	 * web view or the share intent last pointed at. For example, timeline row 1 loads pinge_id 2.
	 */
	private static final String ARTICLE = "https://www.shop.example/mobile/index.php?act=pinge&op=pinge_item_tag_list&type=html&pinge_id=";

	/**
	 * Set by openTimeline and read afterwards. It stays null in tests that only call
	 * openPingeGoods.
	 */
	private HomeActivity home;

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so each test starts with the shop server running, which the
		// screens and the cart helper query.
		TestSupport.startServer();
	}

	@Test
	public void timelineShowsMonthsPagesOnScrollAndLoadsTappedMonth() throws Exception {
		PingeFragment timeline = openTimeline();
		ListView months = (ListView) timeline.getView().findViewById(R.id.dateListView);
		ListView articles = (ListView) timeline.getView().findViewById(R.id.act_art_lv);
		// 2015年的3、2、1月和2014年的12、11、10月，每年第一个月显示年份
		assertEquals(6, months.getAdapter().getCount());
		// The list needs a measure and layout pass before getChildAt works: without one, the
		// ListView has created no row views and getChildAt returns null.
		View first = layout(months).getChildAt(0);
		assertEquals("2015", text(first, R.id.navYearText));
		assertNotNull(((android.widget.ImageButton) first.findViewById(R.id.navMonthImg)).getDrawable());
		// No second layout pass is needed here, because the pass above already created all six
		// month rows within its 2000-pixel height.
		assertEquals("2014", text(months.getChildAt(3), R.id.navYearText));
		// The first page holds ten articles. The 12 asserted after scrolling shows that the next
		// page was appended to the list rather than replacing it.
		assertEquals(10, articles.getAdapter().getCount());
		assertEquals("春季通勤穿搭", text(layout(articles).getChildAt(0), R.id.pinge_title));

		// 滑到最后一篇停下，加载下一页
		scrollToEnd(articles);
		assertEquals(12, articles.getAdapter().getCount());

		// 点2月，只显示2月的文章；再点向下的箭头到1月
		layout(months).getChildAt(1).findViewById(R.id.navMonthImg).performClick();
		// Lets the month's article request finish before the list is counted.
		settle();
		// A tapped month replaces the whole list with that month's articles only, here a single
		// one.
		assertEquals(1, articles.getAdapter().getCount());
		assertEquals("冬日大衣指南", text(layout(articles).getChildAt(0), R.id.pinge_title));
		// monthDownImg steps from the tapped February to the older January, which has two
		// articles. monthUpImg then steps back to February, so the arrows move relative to the
		// month currently shown.
		timeline.getView().findViewById(R.id.monthDownImg).performClick();
		settle();
		assertEquals(2, articles.getAdapter().getCount());
		// lineDateText shows month and day, so January's first row reads 01-20.
		assertEquals("01-20", text(layout(articles).getChildAt(0), R.id.lineDateText));
		timeline.getView().findViewById(R.id.monthUpImg).performClick();
		settle();
		assertEquals("冬日大衣指南", text(layout(articles).getChildAt(0), R.id.pinge_title));
		show(home);
	}

	@Test
	public void failedPageClosesItsDialogAndIsAskedAgain() throws Exception {
		PingeFragment timeline = openTimeline();
		ListView articles = (ListView) timeline.getView().findViewById(R.id.act_art_lv);
		// With "true" the page request fails, so the scroll below exercises the failure path.
		ShopServer.setDown("true");
		scrollToEnd(articles);
		// A failed load must still dismiss the progress dialog it opened.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		ShopServer.setDown("false");
		// Scrolling to the end again must ask for the same page again. A count of 12 shows the
		// failed page was not counted as loaded.
		scrollToEnd(articles);
		assertEquals(12, articles.getAdapter().getCount());
	}

	@Test
	public void tappedMonthGetsNoMorePagesOfAllArticles() throws Exception {
		PingeFragment timeline = openTimeline();
		ListView articles = (ListView) timeline.getView().findViewById(R.id.act_art_lv);
		// Tapping row 1 filters the list to February's single article.
		layout((ListView) timeline.getView().findViewById(R.id.dateListView)).getChildAt(1).findViewById(R.id.navMonthImg).performClick(); // 2月
		settle();
		// After a month filter, reaching the end must not append pages of the unfiltered list, so
		// the count stays at 1.
		scrollToEnd(articles);
		assertEquals(1, articles.getAdapter().getCount());
	}

	@Test
	public void articlePullsToNeighboursAndItsLinksOpenGoods() throws Exception {
		// Timeline row 1 opens pinge_id 2, which the next assert checks.
		PingeDetailsActivity article = openArticle(1);
		WebView page = (WebView) article.findViewById(R.id.detail_webview);
		assertEquals(ARTICLE + "2", shadowOf(page).getLastLoadedUrl());

		// A positive distance pulls down, which goes to the previous article, pinge_id 1. Pulling
		// down again at the first article loads nothing and only toasts.
		pull(article, 300);
		assertEquals(ARTICLE + "1", shadowOf(page).getLastLoadedUrl());
		pull(article, 300);
		assertEquals("数据加载完成，已经是第一篇", ShadowToast.getTextOfLatestToast());
		// A negative distance pulls up, which goes back to the next article, pinge_id 2.
		pull(article, -300);
		assertEquals(ARTICLE + "2", shadowOf(page).getLastLoadedUrl());

		// 页面脚本调用 window.android.mb_pinge_item_click(type, data)
		click(page, "goods", "8");
		// getNextStartedActivity consumes the intent, so the next call sees only the activity
		// started by the second bridge call.
		Intent goods = shadowOf(article).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("8", goods.getStringExtra("goods_id"));
		// Type pinge_goods opens PingeGoodsActivity instead, with the data argument carried in the
		// same goods_id extra.
		click(page, "pinge_goods", "2");
		Intent pingeGoods = shadowOf(article).getNextStartedActivity();
		assertEquals(PingeGoodsActivity.class.getName(), pingeGoods.getComponent().getClassName());
		assertEquals("2", pingeGoods.getStringExtra("goods_id"));

		// 返回：首页重新显示时间轴
		article.findViewById(R.id.left_menu).performClick();
		settle();
		// The article finishes, and the home activity's content frame still holds the timeline
		// fragment it showed before.
		assertTrue(article.isFinishing());
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof PingeFragment);
	}

	@Test
	public void articleSharesToQzoneSinaAndTencentWeibo() throws Exception {
		PingeDetailsActivity article = openArticle(0);
		View panel = article.findViewById(R.id.detail_share);
		// The right menu button reveals the share panel that holds the three share icons.
		article.findViewById(R.id.right_menu).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());

		article.findViewById(R.id.img_xlwb).performClick();
		Intent sina = shadowOf(article).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), sina.getComponent().getClassName());
		assertEquals(ARTICLE + "1", sina.getStringExtra("goods_url"));
		// The content extra is the article title, immediately followed by the article URL and an
		// opening parenthesis.
		assertTrue(sina.getStringExtra("content").startsWith("春季通勤穿搭" + ARTICLE + "1("));
		// Building the Sina WebViewActivity from that intent must forward content and pic_url
		// unchanged to PlayWeiboActivity.
		Activity sinaPage = Robolectric.buildActivity(WebViewActivity.class, sina).setup().get();
		Intent weibo = shadowOf(sinaPage).getNextStartedActivity();
		assertEquals(PlayWeiboActivity.class.getName(), weibo.getComponent().getClassName());
		assertEquals(sina.getStringExtra("content"), weibo.getStringExtra("content"));
		assertEquals(sina.getStringExtra("pic_url"), weibo.getStringExtra("pic_url"));

		article.findViewById(R.id.img_txwb).performClick();
		Intent tencent = shadowOf(article).getNextStartedActivity();
		assertEquals(ReAddActivity.class.getName(), tencent.getComponent().getClassName());
		assertEquals(sina.getStringExtra("content"), tencent.getStringExtra("content"));
		// With no Tencent login, ReAddActivity toasts a failure as soon as it is set up.
		Robolectric.buildActivity(ReAddActivity.class, tencent).setup();
		assertEquals("分享失败:未登录腾讯微博", ShadowToast.getTextOfLatestToast());

		// QQ空间在后台线程分享，替身答“取消”
		ShadowToast.reset();
		article.findViewById(R.id.img_txqq).performClick();
		settle();
		// The cancelled share toasts nothing and leaves the article open.
		assertNull(ShadowToast.getTextOfLatestToast());
		assertEquals(false, article.isFinishing());
	}

	@Test
	public void pingeGoodsAddsToCartRefusesSoldOutAndOpensDetails() throws Exception {
		// Builds home first, because the go-to-cart step later checks that home's cart list is
		// shown.
		openTimeline();
		// The returned app holds the login key that cart() sends to read the member's cart.
		MyApp app = TestSupport.login();
		PingeGoodsActivity goods = openPingeGoods("4");
		ListView list = (ListView) goods.findViewById(R.id.pinge_goods_listview);
		assertEquals(3, list.getAdapter().getCount());
		layout(list);
		show(goods);
		View soldOut = list.getChildAt(0);
		// Row 0 is sold out: its goods_1 label reads 售罄, and tapping its button only toasts and
		// adds nothing.
		assertEquals("售罄", text(soldOut, R.id.goods_1));
		soldOut.findViewById(R.id.pinge_goods_imgbtn).performClick();
		assertEquals("库存不足!", ShadowToast.getTextOfLatestToast());

		// 加入购物袋，继续购物
		list.getChildAt(1).findViewById(R.id.pinge_goods_imgbtn).performClick();
		settle();
		// Adding an item opens a dialog. The negative button closes it and stays on the list, and
		// the cart then holds goods 9 once.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.negativeButton).performClick();
		assertTrue(!dialog.isShowing());
		assertEquals("1", cart(app).get("9"));

		// 再加一件，去购物袋
		list.getChildAt(1).findViewById(R.id.pinge_goods_imgbtn).performClick();
		settle();
		// The positive button goes to the cart: it finishes the goods activity and shows home's
		// cart list.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		settle();
		assertTrue(goods.isFinishing());
		// A quantity of 2 shows that the second add raised the same cart row instead of creating
		// another.
		assertEquals("2", cart(app).get("9"));
		assertTrue(home.findViewById(R.id.listViewShopCart).isShown());

		// 点商品图片打开商品详情
		list.getChildAt(2).findViewById(R.id.pinge_goods_image).performClick();
		// Tapping the image of row 2 opens that goods' details, here goods 12.
		Intent details = shadowOf(goods).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("12", details.getStringExtra("goods_id"));
	}

	@Test
	public void pingeGoodsMarkHotGoodsAndAskLoggedOutMemberToLogIn() throws Exception {
		// No login here, so the add button must send the member to log in.
		PingeGoodsActivity goods = openPingeGoods("1");
		ListView list = (ListView) goods.findViewById(R.id.pinge_goods_listview);
		// 雪纺衬衫是推荐展位商品(booth_flag "true")，显示“热卖”
		layout(list);
		// goods_2 is the hot label: it is visible only on the row whose booth_flag is "true" and
		// hidden on the others.
		assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.goods_2).getVisibility());
		assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.goods_2).getVisibility());
		// When logged out, the add button starts LoginActivity and toasts the not-logged-in
		// prompt.
		list.getChildAt(0).findViewById(R.id.pinge_goods_imgbtn).performClick();
		Intent login = shadowOf(goods).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(goods.getString(R.string.not_login_prompt), ShadowToast.getTextOfLatestToast());
	}

	// ---- helpers ----

	/** 首页左侧菜单点“品格文章” */
	private PingeFragment openTimeline() throws Exception {
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		settle();
		home.findViewById(R.id.productList).performClick();
		ListView menu = (ListView) home.findViewById(R.id.left_menu_list);
		// The menu entry is found by its "cms" type rather than by position, so a change in menu
		// order does not move the click.
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			if ("cms".equals(((SlidingMenuItem) menu.getAdapter().getItem(i)).getType())) {
				// With a null view, the click listener receives only the position, and i serves as
				// both position and id.
				menu.performItemClick(null, i, i);
			}
		}
		settle();
		// The cast fails if the menu click did not put a PingeFragment into content_frame.
		return (PingeFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** 时间轴上点第 position 篇文章 */
	private PingeDetailsActivity openArticle(int position) throws Exception {
		PingeFragment timeline = openTimeline();
		ListView articles = (ListView) timeline.getView().findViewById(R.id.act_art_lv);
		// The rows are laid out first so the clicked row view exists, and position doubles as the
		// id.
		articles.performItemClick(layout(articles).getChildAt(position), position, position);
		// The timeline starts the article from home, so the intent is taken from home's shadow and
		// replayed into a new PingeDetailsActivity.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(PingeDetailsActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(PingeDetailsActivity.class, intent).setup().get();
	}

	/** 文章页面里点“查看全部商品”打开的品格商品页 */
	@Test
	@Config(qualifiers = "de") // 小数点是逗号的语言
	public void pingeGoodsPricesKeepTwoDecimals() throws Exception {
		// Under the de qualifier the default number format uses a comma as the decimal separator.
		// The prices must still read 1980.00 and 1280.00, and the discount 6.4.
		String shown = show(openPingeGoods("1"));
		// The rendered text is the assertion message, so a failure prints what was shown.
		assertTrue(shown, shown.contains("[¥1980.00]") && shown.contains("[¥1280.00]") && shown.contains("[6.4折]"));
	}

	private PingeGoodsActivity openPingeGoods(String pingeId) throws Exception {
		Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), PingeGoodsActivity.class);
		// The pinge id travels in the goods_id extra.
		intent.putExtra("goods_id", pingeId);
		PingeGoodsActivity goods = Robolectric.buildActivity(PingeGoodsActivity.class, intent).setup().get();
		// Lets the goods list request finish before the caller lays out the list.
		settle();
		return goods;
	}

	/** 手指在文章上按下、拉动 distance 像素（正数下拉，负数上拉）后松开 */
	private static void pull(Activity article, int distance) {
		View layout = article.findViewById(R.id.refresh_view);
		long t = SystemClock.uptimeMillis();
		// The first MOVE goes 20 px in the pull's direction, then the second adds the full
		// distance. For example, distance 300 moves y from 200 to 220, then to 520, and releases
		// at 520.
		int step = distance > 0 ? 20 : -20;
		// All events share t as their down time, and their event times step 10 ms apart.
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 200, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 200 + step, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 200 + step + distance, 0));
		layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, 200 + step + distance, 0));
	}

	private static void click(WebView page, String type, String data) throws Exception {
		// Fetches the object registered on the page under the name "android" and calls
		// mb_pinge_item_click with (type, data) as the page script would. setAccessible allows the
		// call even when the bridge's class is not public.
		Object bridge = shadowOf(page).getJavascriptInterface("android");
		Method method = bridge.getClass().getMethod("mb_pinge_item_click", String.class, String.class);
		method.setAccessible(true);
		method.invoke(bridge, type, data);
	}

	/** goods_id -> goods_num, as the stand-in holds them */
	private static HashMap<String, String> cart(MyApp app) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		// The member's login key authorises the cart_list request.
		params.put("key", app.getLoginKey());
		com.alibaba.fastjson.JSONArray rows = com.alibaba.fastjson.JSON.parseObject(HttpFetcher.post(
				"https://www.shop.example/mobile/index.php?act=member_cart&op=cart_list", params))
				.getJSONObject("datas").getJSONArray("cart_list");
		HashMap<String, String> result = new HashMap<String, String>();
		for (int i = 0; i < rows.size(); i++) {
			// Each row's goods_id maps to its goods_num as strings. If a goods_id repeats, the
			// later row overwrites the earlier one.
			result.put(rows.getJSONObject(i).getString("goods_id"), rows.getJSONObject(i).getString("goods_num"));
		}
		return result;
	}

	/** Scrolls to the last article and lets it come to rest, as a user's fling does. */
	private static void scrollToEnd(ListView articles) throws Exception {
		// Selecting the last index and laying out puts the last row on screen. The scroll listener
		// is then called directly with SCROLL_STATE_IDLE, which is the state that asks for the
		// next page, and settle lets that request finish.
		articles.setSelection(articles.getAdapter().getCount() - 1);
		layout(articles);
		shadowOf(articles).getOnScrollListener().onScrollStateChanged(articles, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		settle();
	}

	private static ListView layout(ListView list) {
		// Measures at exactly 480 by 2000 pixels, so the list's size does not depend on a parent.
		// Only rows that fit in this height become children.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		return list;
	}

	private static String text(View row, int id) {
		// Throws a NullPointerException if the row has no view with that id.
		return ((android.widget.TextView) row.findViewById(id)).getText().toString();
	}
}
