/*
 * Robolectric tests of the order list tabs. They switch between the all, unpaid, undelivered,
 * unreceived and unevaluated tabs, by their buttons and by the popup menu, and tap the buttons on
 * order rows. Robolectric's tab host does not start tab contents, so every check builds the
 * current tab's screen afresh with current() after a switch. Row actions are checked through the
 * intents they start and through the order state the shop reports afterwards.
 */
package com.zenratro.android.ui.mystore;

import static com.zenratro.android.TestSupport.show;
import static com.zenratro.android.ui.mystore.OrderShop.buy;
import static com.zenratro.android.ui.mystore.OrderShop.confirm;
import static com.zenratro.android.ui.mystore.OrderShop.current;
import static com.zenratro.android.ui.mystore.OrderShop.openTabs;
import static com.zenratro.android.ui.mystore.OrderShop.order;
import static com.zenratro.android.ui.mystore.OrderShop.orderIdOf;
import static com.zenratro.android.ui.mystore.OrderShop.start;
import static com.zenratro.android.ui.mystore.OrderShop.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.zenratro.android.R;
import com.zenratro.android.TestSupport;
import com.zenratro.android.ui.pay.PayActivity;

/** 我的订单：五个标签和订单行上的操作 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OrderListJobsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		TestSupport.login();
	}

	@Test
	public void tabsShowTheOrdersOfTheirState() throws Exception {
		// An unpaid order is added so the unpaid tab has a row; the three order numbers checked
		// next are already in the shop's data.
		buy("1|1");
		OrderListTabActivity tab = openTabs("");
		String all = show(current(tab));
		assertTrue(all.contains("8000000000100101") && all.contains("8000000000100201") && all.contains("8000000000100301"));

		// Clicking a tab button only switches the tab, so current() is called again to read its
		// contents.
		tab.findViewById(R.id.layoutUnPay).performClick();
		String unpay = show(current(tab));
		// The unpaid tab shows the new dress order with its payable amount and pay button, and
		// leaves out order ...0201.
		assertTrue(unpay.contains("[真丝印花连衣裙] [颜色:] [尺码:] [S] [￥399.00] [x1]"));
		assertTrue(unpay.contains("[应付：] [￥399.00] [去支付]"));
		assertFalse(unpay.contains("8000000000100201"));

		tab.findViewById(R.id.layoutUnDeliver).performClick();
		String undeliver = show(current(tab));
		assertTrue(undeliver.contains("8000000000100201"));
		assertFalse(undeliver.contains("8000000000100101"));

		// 右上角的弹出菜单
		tab.findViewById(R.id.orderTypeMenu).performClick();
		((ListView) tab.window.getContentView().findViewById(R.id.orderTypeListView)).performItemClick(null, 3, 3);
		// Menu position 3 picks the tab that lists shipped order ...0101 but not ...0201; the
		// popup's list is reached through tab.window, not through the activity's own views.
		String unreceive = show(current(tab));
		assertTrue(unreceive.contains("8000000000100101"));
		assertFalse(unreceive.contains("8000000000100201"));

		// The menu is opened again before picking position 4, whose tab lists order ...0301 but
		// not ...0101.
		tab.findViewById(R.id.orderTypeMenu).performClick();
		((ListView) tab.window.getContentView().findViewById(R.id.orderTypeListView)).performItemClick(null, 4, 4);
		String unjudge = show(current(tab));
		assertTrue(unjudge.contains("8000000000100301"));
		assertFalse(unjudge.contains("8000000000100101"));
	}

	@Test
	public void groupRowPaysAndCancels() throws Exception {
		// Cart entry 12|1 makes an order whose pay amount is 109.00; orderIdOf then finds its
		// order id by pay_sn.
		String paySn = buy("12|1");
		String orderId = orderIdOf(paySn);
		Activity all = current(openTabs(""));

		// On the all tab the unpaid group row has its own pay button, which passes the group's
		// pay_sn and total to PayActivity.
		tap(all, "去支付");
		Intent pay = shadowOf(all).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(paySn, pay.getStringExtra("pay_sn"));
		assertEquals("109.00", pay.getStringExtra("pay_amount"));

		// tap matches by substring, so this hits the first visible text containing 取消; confirm()
		// accepts the dialog and waits for the reply.
		tap(all, "取消");
		confirm();
		assertEquals("0", order(orderId).getString("order_state"));
		// After cancelling, the list starts a new tab screen on state_new and finishes itself
		// instead of refreshing in place.
		Intent next = shadowOf(all).getNextStartedActivity();
		assertEquals(OrderListTabActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("state_new", next.getStringExtra("state_type"));
		assertTrue(all.isFinishing());
	}

	@Test
	public void rowOpensLogisticsAndDetailAndConfirmsReceipt() throws Exception {
		// state_send opens the unreceived tab, where order 1001 is listed.
		Activity unreceive = current(openTabs("state_send"));

		// The logistics button passes only the order id to OrderDeliverDetailsActivity.
		tap(unreceive, "查看物流");
		Intent deliver = shadowOf(unreceive).getNextStartedActivity();
		assertEquals(OrderDeliverDetailsActivity.class.getName(), deliver.getComponent().getClassName());
		assertEquals("1001", deliver.getStringExtra("order_id"));

		tap(unreceive, "蕾丝半身裙");
		Intent detail = shadowOf(unreceive).getNextStartedActivity();
		assertEquals(OrderListDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("1001", detail.getStringExtra("order_id"));
		assertEquals("30", detail.getStringExtra("order_state"));

		// Confirming receipt from the row moves 1001 from state 30 to 40 and asks for the
		// state_noeval tab, just as it does from the detail.
		tap(unreceive, "确认收货");
		confirm();
		assertEquals("40", order("1001").getString("order_state"));
		assertEquals("state_noeval", shadowOf(unreceive).getNextStartedActivity().getStringExtra("state_type"));
	}

	@Test
	public void specWithoutValueLeavesOrderAndConfirmRowsWhole() throws Exception {
		// The test data's spec value 21 is set to an empty string and seeded back before the order
		// is placed.
		JSONObject data = TestSupport.data();
		data.getJSONObject("spec_values").put("21", ""); // 尺码S没有值
		TestSupport.seed(data);
		// Login is repeated because setUp's login came before this data was seeded.
		TestSupport.login();
		buy("1|1"); // 真丝印花连衣裙 黑色/S
		Activity all = current(openTabs(""));
		// The empty size value must not lose the goods name on the list row, on the detail opened
		// from it, or on the confirm screen.
		assertTrue(show(all).contains("[真丝印花连衣裙]"));
		tap(all, "真丝印花连衣裙");
		assertTrue(show(start(shadowOf(all).getNextStartedActivity())).contains("[真丝印花连衣裙]"));
		// The confirm screen is built directly with the same cart id and its extras, without going
		// through the goods page.
		Intent confirm = new Intent(OrderShop.app(), OrderConfirmActivity.class).putExtra("cart_id", "1|1")
				.putExtra("cartFlag", "goodsDetailsFlag").putExtra("buystep_flag", "0");
		assertTrue(show(start(confirm)).contains("[真丝印花连衣裙]"));
	}
}
