/*
 * Robolectric tests of the refund and return flows that start from an order's detail. One is a
 * refund of paid, undelivered order 1002; the other is a return of goods from shipped order 1001.
 * Each flow is followed screen by screen through the intents each step starts. The stored request
 * is then read back with OrderShop.refund, and the row's new status button is followed to the
 * screen that shows the request.
 */
package com.zenratro.android.ui.mystore;

import static com.zenratro.android.TestSupport.settle;
import static com.zenratro.android.TestSupport.show;
import static com.zenratro.android.ui.mystore.OrderShop.current;
import static com.zenratro.android.ui.mystore.OrderShop.openTabs;
import static com.zenratro.android.ui.mystore.OrderShop.order;
import static com.zenratro.android.ui.mystore.OrderShop.refund;
import static com.zenratro.android.ui.mystore.OrderShop.start;
import static com.zenratro.android.ui.mystore.OrderShop.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.zenratro.android.R;
import com.zenratro.android.TestSupport;
import android.widget.ListView;

/** 退款（未发货的订单）和退货（已发货的订单）：申请交给商城，再显示回来 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OrderRefundJobsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		TestSupport.login();
	}

	/** 在标签页的订单行上点 text，打开它所开的页面 */
	static Activity fromRow(String stateType, String text) throws Exception {
		// The tap is settled before the started intent is read, so any reply it waits on has
		// arrived; start() then builds and settles that screen.
		Activity list = current(openTabs(stateType));
		tap(list, text);
		settle();
		return start(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void refundIsKeptAndShownBack() throws Exception {
		// 条纹T恤 belongs to order 1002 on the paid tab; its detail offers a refund rather than a
		// return.
		Activity detail = fromRow("state_pay", "条纹T恤");
		tap(detail, "申请退款");
		settle();
		Activity step2 = start(shadowOf(detail).getNextStartedActivity());
		// The most that can be refunded is the order's 198.00.
		assertTrue(show(step2).contains("[最多可退：￥198.00]"));
		// A reason is picked by tapping its list row; no amount is typed, so the stored amount is
		// the full 198.00.
		tap(step2, "发货太慢");
		((EditText) step2.findViewById(R.id.editMessage)).setText("等不及了");
		tap(step2, "提交申请");
		settle();
		JSONObject refund = refund("1002");
		// refund_type is 1 for this refund and 2 for the goods return in the test below.
		assertEquals("1", refund.getString("refund_type"));
		assertEquals("198.00", refund.getString("refund_amount"));
		assertEquals("发货太慢", refund.getString("reason_info"));
		assertEquals("等不及了", refund.getString("buyer_message"));
		// has_refund is reported as the string true once the request exists.
		assertEquals("true", order("1002").getString("has_refund"));
		Intent next = shadowOf(step2).getNextStartedActivity();
		assertEquals(OrderListTabActivity.class.getName(), next.getComponent().getClassName());

		// The paid tab's row now shows 退款中; tapping it opens the refund result with the number the
		// shop assigned to the request and its pending state.
		Activity result = fromRow("state_pay", "退款中");
		String shown = show(result);
		assertTrue(shown.contains("[退款详情]") && shown.contains("申请编号：" + refund.getString("refund_sn")));
		assertTrue(shown.contains("[退款金额：￥198.00] [原因：发货太慢] [说明：等不及了] [待审核]"));
	}

	@Test
	public void refundNeedsAReasonAndAnAmountWithinTheOrder() throws Exception {
		Activity detail = fromRow("state_pay", "条纹T恤");
		tap(detail, "申请退款");
		settle();
		Activity step2 = start(shadowOf(detail).getNextStartedActivity());
		ListView reasons = (ListView) step2.findViewById(R.id.listViewReason);
		// Row 0's view is passed as convertView when asking for row 1, as a scrolling list would
		// reuse it.
		View recycled = reasons.getAdapter().getView(1, reasons.getAdapter().getView(0, null, reasons), reasons);
		assertEquals(TestSupport.texts(reasons.getAdapter().getView(1, null, reasons)), TestSupport.texts(recycled)); // 滚动复用的行写着自己的原因
		// Submitting with no reason picked only shows a toast.
		tap(step2, "提交申请");
		assertEquals("请选择退款原因", ShadowToast.getTextOfLatestToast());
		tap(step2, "其他");
		((EditText) step2.findViewById(R.id.editRefundAmount)).setText("198.01");
		// 198.01 exceeds the 198.00 limit by one cent, so the amount check rejects it once the
		// reason check has passed.
		tap(step2, "提交申请");
		assertEquals("退款金额不能为0或超过可退金额", ShadowToast.getTextOfLatestToast());
		// settle() gives any request sent by mistake time to arrive before checking that the shop
		// holds none for 1002.
		settle();
		assertNull(refund("1002"));
	}

	@Test
	public void returnOfChosenGoodsIsKeptAndShownBack() throws Exception {
		// Shipped order 1001 offers a return, whose first step lists the goods to choose from.
		Activity detail = fromRow("state_send", "蕾丝半身裙");
		tap(detail, "申请退货");
		Activity step1 = start(shadowOf(detail).getNextStartedActivity());
		// 下一步 with nothing chosen shows a toast and starts no screen.
		tap(step1, "下一步");
		assertEquals("请选择要退货的商品", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(step1).getNextStartedActivity());
		// Tapping the goods row selects it, and 下一步 then opens the second step titled 申请退货.
		tap(step1, "蕾丝半身裙");
		tap(step1, "下一步");
		Activity step2 = start(shadowOf(step1).getNextStartedActivity());
		assertTrue(show(step2).contains("[申请退货]"));
		tap(step2, "商品与描述不符");
		tap(step2, "提交申请");
		settle();
		JSONObject refund = refund("1001");
		// The stored return is type 2 for goods 7; with no amount typed it takes that goods'
		// 259.00.
		assertEquals("2", refund.getString("refund_type"));
		assertEquals("7", refund.getString("goods_id"));
		assertEquals("259.00", refund.getString("refund_amount"));

		Activity list = current(openTabs("state_send"));
		// The row's 退款退货中 button opens a screen that at once starts the return detail, so two
		// starts are chained; fromRow would stop at the first.
		tap(list, "退款退货中");
		Activity again = start(shadowOf(list).getNextStartedActivity());
		Activity result = start(shadowOf(again).getNextStartedActivity());
		assertTrue(show(result).contains("[退货详情]"));
		assertTrue(show(result).contains("[原因：商品与描述不符]"));
	}
}
