/*
 * Tests the payment screens. Every order is made on the server through buy_step2, and its state is
 * read back through the order list APIs with the login key. The web way is followed into
 * PayActivity's WebView. The test then plays the page script's part by calling the JavaScript
 * bridge with the result taken from the fetched page. The tenpay way ends in WXPayEntryActivity.
 * Its result is set beforehand with WXAPIFactory.setNextPayResult; when nothing is set, it reports
 * the user cancelled. The last test goes from a virtual goods page through step 1 to the cashier.
 */
package com.zenratro.android.ui.pay;

import static com.zenratro.android.TestSupport.settle;
import static com.zenratro.android.TestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zenratro.android.R;
import com.zenratro.android.TestSupport;
import com.zenratro.android.common.HttpFetcher;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.ui.mystore.OrderListTabActivity;
import com.zenratro.android.ui.type.GoodsDetailsActivity;
import com.zenratro.android.ui.type.VirtualBuyStep1Activity;
import com.zenratro.android.wxapi.WXPayEntryActivity;

/** The cashier (PayActivity), the WeChat pay result screen and the virtual goods' first step, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest {

	/**
	 * The action and op are added to the end of this base, for example
	 * "member_order&op=order_list".
	 */
	private static final String API = "https://www.shop.example/mobile/index.php?act=";

	private MyApp app;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		app = TestSupport.login();
	}

	@Test
	public void webWayLoadsPayPageWhoseFailReportShowsFailurePopup() throws Exception {
		String paySn = buy("12|1");
		// 订单详情的“去付款”所带的 Intent
		Intent intent = new Intent(app, PayActivity.class);
		intent.putExtra("pay_sn", paySn);
		// The order_sn comes from the server's order list for this pay_sn, as the order details
		// screen would pass it.
		intent.putExtra("order_sn", order(paySn).getString("order_sn"));
		intent.putExtra("pay_amount", "109.00");
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
		settle();
		// The cashier shows the pay_amount extra with ¥ in front.
		assertEquals("¥109.00", ((TextView) pay.findViewById(R.id.moneyText)).getText().toString());
		assertTrue(pay.alipaySupported && pay.tenpaySupported);
		// After loading, both ways are available and the web way's button starts out selected.
		assertTrue(pay.alipayButton.isSelected());

		pay.findViewById(R.id.submitBtn).performClick();
		WebView web = (WebView) pay.findViewById(R.id.web);
		String url = shadowOf(web).getLastLoadedUrl();
		// The pay page URL is made from the login key and the pay_sn. The way-choice layout is
		// hidden once paying starts.
		assertEquals(API + "member_payment&op=pay&key=" + app.getLoginKey() + "&pay_sn=" + paySn, url);
		assertEquals(View.GONE, pay.findViewById(R.id.payWayLayout).getVisibility());

		// 页面脚本所做的：window.demo.checkPaymentAndroid(结果)
		Matcher report = Pattern.compile("window\\.demo\\.checkPaymentAndroid\\('(\\w+)'\\)").matcher(HttpFetcher.request(url, null));
		assertTrue(report.find());
		((PaymentJsBridge) shadowOf(web).getJavascriptInterface("demo")).checkPaymentAndroid(report.group(1));
		// The bridge reports the result through the main looper, so settle is needed before the
		// popup shows.
		settle();
		assertEquals("支付失败，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertTrue(pay.payFailurePopup.isShowing());
		pay.payFailurePopup.getContentView().findViewById(R.id.payLaterBtn).performClick();
		assertFalse(pay.payFailurePopup.isShowing());
		// Choosing to pay later closes the popup and keeps the cashier open.
		assertFalse(pay.isFinishing());
		// The order's state is unchanged, since no payment was made.
		assertEquals("10", order(paySn).getString("order_state"));
	}

	@Test
	public void weChatWayAnswersNotPaidAndCashierStays() throws Exception {
		String paySn = buy("12|1");
		// The order-confirm extras pass the total as "109.0" and the freight as "10.0". The
		// cashier formats them to two decimals.
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, fromOrderConfirm(paySn, "109.0")).setup().get();
		settle();
		assertEquals("共1件", ((TextView) pay.findViewById(R.id.num_text)).getText().toString());
		assertEquals("运费:¥10.00", ((TextView) pay.findViewById(R.id.freight_text)).getText().toString());
		// Tapping the tenpay row chooses that way before submit.
		pay.findViewById(R.id.tenpay_ll).performClick();
		pay.findViewById(R.id.submitBtn).performClick();
		settle();
		// Submitting this way ends with the result activity being started.
		Intent wx = shadowOf(pay).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());

		// 微信的回调页：用户取消
		WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup().get();
		settle();
		// No result was set beforehand, so the result screen reports that the user cancelled and
		// hides the back-to-order button.
		assertEquals("用户取消", ((TextView) result.findViewById(R.id.payResultText)).getText().toString());
		assertEquals(View.GONE, result.findViewById(R.id.backToOrderBtn).getVisibility());
		result.findViewById(R.id.payBackImage).performClick();
		assertTrue(result.isFinishing());
		// Going back closes only the result screen; the cashier stays open.
		assertFalse(pay.isFinishing());
		assertEquals("10", order(paySn).getString("order_state"));
	}

	@Test
	public void paidResultClosesCashierAndOpensOrderList() throws Exception {
		String paySn = buy("12|1");
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, fromOrderConfirm(paySn, "109.0")).setup().get();
		settle();
		pay.findViewById(R.id.tenpay_ll).performClick();
		// Sets the next pay result to code 0 before submit, so the result screen started
		// afterwards reports success.
		WXAPIFactory.setNextPayResult(0, null);
		pay.findViewById(R.id.submitBtn).performClick();
		settle();
		WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
		settle();
		assertTrue(show(result).contains("[支付成功]"));
		// A success closes the cashier as well.
		assertTrue(pay.isFinishing());
		result.findViewById(R.id.backToOrderBtn).performClick();
		Intent list = shadowOf(result).getNextStartedActivity();
		assertEquals(OrderListTabActivity.class.getName(), list.getComponent().getClassName());
		// The order list opens with the state_type extra set to an empty string.
		assertEquals("", list.getStringExtra("state_type"));
	}

	@Test
	public void virtualGoodsStep1MakesOrderThenCashier() throws Exception {
		Intent intent = new Intent(app, GoodsDetailsActivity.class);
		intent.putExtra("goods_id", "19");
		// Opens the goods page in the mode that shows the ding buttons.
		intent.putExtra("ding_flag", "true");
		GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
		settle();
		details.findViewById(R.id.dingBtn).performClick();
		settle();
		details.findViewById(R.id.dingBuyBtn).performClick();
		VirtualBuyStep1Activity step1 = Robolectric.buildActivity(VirtualBuyStep1Activity.class, shadowOf(details).getNextStartedActivity()).setup().get();
		settle();
		assertEquals("1", ((TextView) step1.findViewById(R.id.goodsNumText)).getText().toString());
		// One item is preselected, and the total is its price.
		assertEquals("合计：￥199.00", ((TextView) step1.findViewById(R.id.totalPriceText)).getText().toString());
		((EditText) step1.findViewById(R.id.buyerPhoneEdit)).setText("13800138000");
		// Submitting with a buyer phone makes the virtual order and then opens the cashier.
		step1.findViewById(R.id.submitBtn).performClick();
		settle();

		Intent cashier = shadowOf(step1).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), cashier.getComponent().getClassName());
		JSONArray vrOrders = datas("member_vr_order&op=order_list&curpage=1&page=10").getJSONArray("order_list");
		// Index 0 of the first page is the order just made, and its order_sn must match the
		// cashier's extra.
		assertEquals(cashier.getStringExtra("order_sn"), vrOrders.getJSONObject(0).getString("order_sn"));
		assertEquals("10", vrOrders.getJSONObject(0).getString("order_state"));
		assertEquals("1", vrOrders.getJSONObject(0).getString("goods_num"));

		PayActivity pay = Robolectric.buildActivity(PayActivity.class, cashier).setup().get();
		settle();
		assertEquals("¥199.00", ((TextView) pay.findViewById(R.id.moneyText)).getText().toString());
		pay.findViewById(R.id.submitBtn).performClick();
		String page = HttpFetcher.request(shadowOf((WebView) pay.findViewById(R.id.web)).getLastLoadedUrl(), null);
		// The page is passed as the assertion's message, so a failure prints what was served.
		assertTrue(page, page.contains(cashier.getStringExtra("order_sn")) && page.contains("￥199.00"));
	}

	// ---- helpers ----

	/** 订单确认页提交后打开收银台所带的 Intent */
	private Intent fromOrderConfirm(String paySn, String total) {
		// Matches the intent the order confirm page starts. Every extra is a string, including the
		// numbers.
		Intent intent = new Intent(app, PayActivity.class);
		intent.putExtra("pay_sn", paySn);
		intent.putExtra("pay_amount", total);
		intent.putExtra("discountTotal", "0.0");
		intent.putExtra("goods_freight", "10.0");
		intent.putExtra("goods_num", "1");
		return intent;
	}

	/** 下单（buy_step2，在线支付），返回支付单号 */
	private String buy(String goodsIdNum) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("cart_id", goodsIdNum);
		// Uses address 1, online payment and no voucher. The returned pay_sn is what the cashier
		// pays for.
		params.put("address_id", "1");
		params.put("pay_name", "online");
		params.put("voucher", "");
		return datas("member_buy&op=buy_step2", params).getString("pay_sn");
	}

	private JSONObject order(String paySn) throws Exception {
		JSONArray groups = datas("member_order&op=order_list").getJSONArray("order_group_list");
		for (int i = 0; i < groups.size(); i++) {
			// Finds the order group with this pay_sn and returns the first order in it.
			if (paySn.equals(groups.getJSONObject(i).getString("pay_sn"))) {
				return groups.getJSONObject(i).getJSONArray("order_list").getJSONObject(0);
			}
		}
		// Fails if no group has this pay_sn.
		throw new AssertionError("no order for " + paySn);
	}

	private JSONObject datas(String actOp) throws Exception {
		return datas(actOp, new HashMap<String, String>());
	}

	private JSONObject datas(String actOp, HashMap<String, String> params) throws Exception {
		// Puts the login key into the caller's map, changing it; the one-argument overload passes
		// a new map. Only the reply's datas object is returned.
		params.put("key", app.getLoginKey());
		return JSON.parseObject(HttpFetcher.post(API + actOp, params)).getJSONObject("datas");
	}
}
