/*
 * Robolectric tests drive the order detail screen and the logistics screen as a user would. Before
 * each test the shop data is served and a member is logged in. Each test reaches the detail
 * through the all-orders tab with detail(), reads its visible texts with show() and taps buttons
 * by their text. It then checks the intent the screen started and the order as the shop now
 * reports it through OrderShop.order. After a confirm dialog, the next started intent is the list
 * screen that the detail asks to reopen, with the state tab it should show.
 */
package com.zenratro.android.ui.mystore;

import static com.zenratro.android.TestSupport.show;
import static com.zenratro.android.ui.mystore.OrderShop.app;
import static com.zenratro.android.ui.mystore.OrderShop.buy;
import static com.zenratro.android.ui.mystore.OrderShop.confirm;
import static com.zenratro.android.ui.mystore.OrderShop.current;
import static com.zenratro.android.ui.mystore.OrderShop.openTabs;
import static com.zenratro.android.ui.mystore.OrderShop.order;
import static com.zenratro.android.ui.mystore.OrderShop.orderIdOf;
import static com.zenratro.android.ui.mystore.OrderShop.start;
import static com.zenratro.android.ui.mystore.OrderShop.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.content.Intent;

import com.zenratro.android.TestSupport;
import com.zenratro.android.common.HttpFetcher;
import com.zenratro.android.ui.pay.PayActivity;
import com.zenratro.android.ui.type.GoodsDetailsActivity;

/** 订单详情和物流详情 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OrderDetailJobsTest {

	/**
	 * Runs before every test, so each test starts logged in; the server is started before the
	 * login.
	 */
	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		TestSupport.login();
	}

	/** 在“全部”标签里点订单的商品，打开它的详情 */
	static Activity detail(String goodsName) throws Exception {
		// The empty state_type selects the all-orders tab. tap throws AssertionError if no visible
		// text contains goodsName, and start() waits for the detail's data before returning it.
		Activity all = current(openTabs(""));
		tap(all, goodsName);
		return start(shadowOf(all).getNextStartedActivity());
	}

	@Test
	public void detailShowsTheOrderAndConfirmsReceipt() throws Exception {
		// This row belongs to order 1001, which the state_send tab lists with order_state 30, so
		// its detail offers logistics, receipt and return.
		Activity detail = detail("蕾丝半身裙");
		String shown = show(detail);
		// The assertions expect neighbouring texts in show()'s output, so they fix both the texts
		// and their order: order number, goods line, then a zero amount before a total of 259.00,
		// the single goods price.
		assertTrue(shown.contains("[8000000000100101]"));
		assertTrue(shown.contains("[蕾丝半身裙] [￥259.00]"));
		assertTrue(shown.contains("[￥0.00] [合计：] [￥259.00]"));
		assertTrue(shown.contains("[  王小明] [  13800138000]") && shown.contains("科技路100号"));
		// The newest logistics step appears on the detail itself, the same step the logistics test
		// expects at the top.
		assertTrue(shown.contains("派送员正在派送"));
		// A shipped order gets the logistics, confirm receipt and return buttons, in that order.
		assertTrue(shown.contains("[查看物流] [确认收货] [申请退货]"));

		// Tapping the goods name inside the detail opens that goods' page; goods_id 7 is also what
		// a return of this order records.
		tap(detail, "蕾丝半身裙");
		// Each getNextStartedActivity call takes a queued intent, so reading this one here leaves
		// only the intent started after confirming for the check below.
		Intent goods = shadowOf(detail).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("7", goods.getStringExtra("goods_id"));

		// Confirming receipt raises a dialog; confirm() presses its positive button and waits,
		// after which the shop reports order_state 40 and the detail has asked for the
		// state_noeval tab.
		tap(detail, "确认收货");
		confirm();
		assertEquals("40", order("1001").getString("order_state"));
		assertEquals("state_noeval", shadowOf(detail).getNextStartedActivity().getStringExtra("state_type"));
	}

	@Test
	public void detailOfUnpaidOrderPaysAndCancels() throws Exception {
		// buy() places a new order for cart entry 1|1 and returns its pay_sn, which is used both
		// to check the pay intent and to look up the order id.
		String paySn = buy("1|1");
		Activity detail = detail("真丝印花连衣裙");
		String shown = show(detail);
		assertTrue(shown.contains("[真丝印花连衣裙] [颜色:] [尺码:] [S] [￥399.00] [x1]"));
		// An unpaid order gets cancel and pay buttons instead of the shipped ones.
		assertTrue(shown.contains("[取消订单] [去付款]"));

		tap(detail, "去付款");
		Intent pay = shadowOf(detail).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		// The pay screen receives the pay_sn from buy and the amount 399.00, one dress at 399.00.
		assertEquals(paySn, pay.getStringExtra("pay_sn"));
		assertEquals("399.00", pay.getStringExtra("pay_amount"));

		// Cancelling is tried on the same detail after the pay intent was consumed; the shop then
		// reports order_state 0 and the detail asks for the state_new tab.
		tap(detail, "取消订单");
		confirm();
		assertEquals("0", order(orderIdOf(paySn)).getString("order_state"));
		assertEquals("state_new", shadowOf(detail).getNextStartedActivity().getStringExtra("state_type"));
	}

	@Test
	public void detailOfEvaluatedOrderDeletesIt() throws Exception {
		// The evaluation for order 1003 is posted straight to the shop, scoring goods 8 with 5, so
		// the detail opens on an evaluated order without going through the evaluation screen.
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", app().getLoginKey());
		params.put("goods[8][score]", "5");
		HttpFetcher.post("https://www.shop.example/mobile/index.php?act=member_evaluate&op=add&order_id=1003", params);
		Activity detail = detail("雪纺衬衫");
		// Once evaluated, the middle button is delete instead of confirm receipt.
		assertTrue(show(detail).contains("[查看物流] [删除订单] [申请退货]"));

		tap(detail, "删除订单");
		confirm();
		// order() returns null once the order is gone from the member's list, and the refresh
		// intent carries an empty state_type, the all-orders tab.
		assertNull(order("1003"));
		assertEquals("", shadowOf(detail).getNextStartedActivity().getStringExtra("state_type"));
	}

	@Test
	public void logisticsShowsTheDeliveryStepsNewestFirst() throws Exception {
		// The logistics button on the detail starts the logistics screen, which is settled and
		// read as one string.
		Activity detail = detail("蕾丝半身裙");
		tap(detail, "查看物流");
		String shown = show(start(shadowOf(detail).getNextStartedActivity()));
		assertTrue(shown.contains("蕾丝半身裙"));
		// Each indexOf is -1 when the text is missing. Requiring newest > 0 and the strict chain
		// newest < middle < oldest means all three are present and newest first: positions 40, 80,
		// 120 pass, while 120, 80, 40 fail.
		int newest = shown.indexOf("派送员正在派送");
		int middle = shown.indexOf("到达西安雁塔区营业点");
		int oldest = shown.indexOf("已从西安仓库发出");
		assertTrue(newest > 0 && newest < middle && middle < oldest);
	}
}
