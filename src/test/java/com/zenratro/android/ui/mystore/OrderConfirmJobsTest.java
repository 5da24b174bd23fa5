/*
 * Tests order confirmation against the shop server: checkout from the cart and from buy now,
 * totals with freight, full-reduction and store vouchers, and address picks that change freight
 * and cash on delivery. It also covers paying with predeposit and using a red packet as a member
 * without a payment password. Helpers fill the cart through the API with the login key (add
 * returns the new cart_id) and open the screen with the intent the cart or goods page would send.
 * The resulting order is looked up by its pay_sn. Money is checked as shown strings, so formatting
 * is part of what is tested.
 */
package com.zenratro.android.ui.mystore;

import static com.zenratro.android.TestSupport.settle;
import static com.zenratro.android.TestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenratro.android.R;
import com.zenratro.android.TestSupport;
import com.zenratro.android.common.HttpFetcher;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.ui.address.AddressActivity;
import com.zenratro.android.ui.pay.PayActivity;
import com.zenratro.android.ui.type.GoodsDetailsActivity;

import shopserver.ShopServer;

/** Order confirmation (OrderConfirmActivity) from the cart and from buy now, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmJobsTest {

	/**
	 * Each API call is this prefix plus "name&op=...", posted with the login key by post().
	 */
	private static final String API = "https://www.shop.example/mobile/index.php?act=";

	private MyApp app;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		app = TestSupport.login();
		// The chosen address id is static and outlives a test. Clearing it lets each confirmation
		// start from the member's default address.
		AddressActivity.selectedAddressId = "";
	}

	@Test
	public void cartCheckoutShowsStoreAndMakesOrderThenCashierOpens() throws Exception {
		String dress = add("1", 1);
		String skirt = add("7", 2);
		// cart_id pairs are "cartId|quantity" joined by commas: one dress and two skirts, three
		// pieces in all.
		ActivityController<OrderConfirmActivity> controller = Robolectric.buildActivity(OrderConfirmActivity.class,
				fromCart(dress + "|1," + skirt + "|2")).setup();
		OrderConfirmActivity confirm = controller.get();
		settle();
		String shown = show(confirm);
		assertTrue(shown, shown.contains("[店铺：臻选旗舰店]"));
		assertTrue(shown, shown.contains("[真丝印花连衣裙]") && shown.contains("[蕾丝半身裙]"));
		assertEquals("王小明", text(confirm, R.id.textAddressName));
		assertEquals("3", text(confirm, R.id.textQuantity));
		// Goods come to ￥917.00 with no freight, and the store's full reduction takes ￥20.00: 917
		// - 20 = 897.
		assertEquals("￥917.00", text(confirm, R.id.textViewGoodsTotal));
		assertEquals("￥0.00", text(confirm, R.id.textViewGoodsFreight));
		assertEquals("￥20.00", text(confirm, R.id.textVoucher)); // 满500减20
		assertEquals("￥897.00", text(confirm, R.id.textTotal));

		confirm.findViewById(R.id.buttonSendBuyStep).performClick();
		settle();
		Intent pay = shadowOf(confirm).getNextStartedActivity();
		assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
		// The order is found through the pay_sn handed to the cashier. State "10" is an unpaid
		// online order, here for 897.00.
		JSONObject order = orderOf(pay.getStringExtra("pay_sn"));
		assertEquals("10", order.getString("order_state"));
		assertEquals("897.00", order.getString("order_amount"));
		assertEquals(897.0, Double.parseDouble(pay.getStringExtra("pay_amount")), 0.001);
		assertEquals("3", pay.getStringExtra("goods_num"));
		// Making the order empties the cart.
		assertTrue(cart().isEmpty());
		// 收银台盖在上面时，本页收到的刷新广播不是选地址
		assertEquals("王小明", text(confirm, R.id.textAddressName));

		// Returning to the screen after the order is made finishes it.
		controller.pause().resume();
		assertTrue(confirm.isFinishing());
	}

	@Test
	public void buyNowFromGoodsDetailsOrdersThatGoods() throws Exception {
		Intent intent = new Intent(app, GoodsDetailsActivity.class);
		intent.putExtra("goods_id", "12");
		GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
		settle();
		details.findViewById(R.id.buttonNowBuy).performClick();
		OrderConfirmActivity confirm = open(shadowOf(details).getNextStartedActivity());
		assertEquals("￥99.00", text(confirm, R.id.textViewGoodsTotal));
		// One item at ￥99.00, below the reduction threshold, plus ￥10.00 freight makes 109.
		assertEquals("￥10.00", text(confirm, R.id.textViewGoodsFreight));
		assertEquals("￥109.00", text(confirm, R.id.textTotal));

		confirm.findViewById(R.id.buttonSendBuyStep).performClick();
		settle();
		Intent pay = shadowOf(confirm).getNextStartedActivity();
		assertEquals("109.00", orderOf(pay.getStringExtra("pay_sn")).getString("order_amount"));
	}

	@Test
	public void dingBuyShowsChargesAndOrdersOneAmount() throws Exception {
		Intent intent = new Intent(app, GoodsDetailsActivity.class);
		intent.putExtra("goods_id", "10");
		intent.putExtra("ding_flag", "true");
		GoodsDetailsActivity details = Robolectric.buildActivity(GoodsDetailsActivity.class, intent).setup().get();
		settle();
		// Picks the ding offer first, then buys at that price.
		details.findViewById(R.id.dingBtn).performClick();
		settle();
		details.findViewById(R.id.dingBuyBtn).performClick();
		OrderConfirmActivity confirm = open(shadowOf(details).getNextStartedActivity());
		assertEquals("￥1180.00", text(confirm, R.id.textViewGoodsTotal)); // 叮价
		// 1180 - 20 = 1160, and that same amount goes to the order and to the cashier.
		assertEquals("￥1160.00", text(confirm, R.id.textTotal)); // 满500减20

		confirm.findViewById(R.id.buttonSendBuyStep).performClick();
		settle();
		Intent pay = shadowOf(confirm).getNextStartedActivity();
		assertEquals(1160.0, Double.parseDouble(pay.getStringExtra("pay_amount")), 0.001);
		assertEquals("1160.00", orderOf(pay.getStringExtra("pay_sn")).getString("order_amount"));
	}

	@Test
	public void pickedAddressSetsFreightAndCashOnDelivery() throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", app.getLoginKey());
		params.put("true_name", "李雷");
		params.put("city_id", "36");
		params.put("area_id", "37");
		params.put("area_info", "北京 北京市 朝阳区 ");
		params.put("address", "建国路8号");
		params.put("mob_phone", "13900139000");
		params.put("tel_phone", "");
		// Adds a second address, in Beijing, next to the member's default one for 王小明.
		HttpFetcher.post(API + "member_address&op=address_add", params);
		OrderConfirmActivity confirm = open(fromCart(add("12", 1) + "|1"));
		// With the default address, cash on delivery is offered.
		assertEquals(View.VISIBLE, confirm.findViewById(R.id.radioButtonISOffPay).getVisibility());

		confirm.findViewById(R.id.addressSelectBtn).performClick();
		AddressActivity book = Robolectric.buildActivity(AddressActivity.class, shadowOf(confirm).getNextStartedActivity()).setup().get();
		settle();
		// Picking in the book sends the choice back to the still-open confirmation. That screen
		// then reloads freight and payment options: ￥10.00 and no cash on delivery.
		pick(book, "李雷");
		settle();
		assertEquals("李雷", text(confirm, R.id.textAddressName));
		assertEquals("￥10.00", text(confirm, R.id.textViewGoodsFreight));
		assertEquals(View.GONE, confirm.findViewById(R.id.radioButtonISOffPay).getVisibility()); // 北京不支持货到付款

		// 换回西安的地址，选货到付款
		confirm.findViewById(R.id.addressSelectBtn).performClick();
		book = Robolectric.buildActivity(AddressActivity.class, shadowOf(confirm).getNextStartedActivity()).setup().get();
		settle();
		pick(book, "王小明");
		settle();
		confirm.findViewById(R.id.radioButtonISOffPay).performClick();
		confirm.findViewById(R.id.buttonSendBuyStep).performClick();
		settle();
		JSONObject order = orderOf(shadowOf(confirm).getNextStartedActivity().getStringExtra("pay_sn"));
		// Cash on delivery makes an order in state "20" with payment_code "offline", unlike the
		// "10" of an online order.
		assertEquals("20", order.getString("order_state"));
		assertEquals("offline", order.getString("payment_code"));
	}

	@Test
	public void storeVoucherLowersTotalAndOnlyTheTickedOneIsUsed() throws Exception {
		OrderConfirmActivity confirm = open(fromCart(add("9", 1) + "|1"));
		// Once the voucher at spinner position 1 is chosen, 329 - 30 = 299; position 0 is the "no
		// voucher" entry.
		assertEquals("￥329.00", text(confirm, R.id.textTotal));
		confirm.findViewById(R.id.textVoucherLabel).performClick();
		Spinner vouchers = (Spinner) confirm.findViewById(R.id.textVoucherSpinner);
		assertEquals("不使用代金券", ((com.zenratro.android.model.StoreVoucherList) vouchers.getItemAtPosition(0)).getVoucher_title());
		vouchers.setSelection(1);
		settle();
		assertEquals("￥30.00", text(confirm, R.id.textVoucher));
		assertEquals("￥299.00", text(confirm, R.id.textTotal)); // 满300减30

		// 取消勾选后，订单不再用这张代金券
		confirm.findViewById(R.id.textVoucherLabel).performClick();
		// Unticking brings the total back to 329, and the order is then made without the voucher.
		assertEquals("￥329.00", text(confirm, R.id.textTotal));
		confirm.findViewById(R.id.buttonSendBuyStep).performClick();
		settle();
		assertEquals("329.00", orderOf(shadowOf(confirm).getNextStartedActivity().getStringExtra("pay_sn")).getString("order_amount"));
	}

	@Test
	public void eachStoresFullReductionIsTakenOnce() throws Exception {
		JSONObject data = TestSupport.data();
		// Round-trips store 0 through JSON text to get an independent copy. Changing the copy's id
		// and reduction therefore leaves store 0 as it was.
		JSONObject second = JSON.parseObject(data.getJSONArray("stores").getJSONObject(0).toJSONString());
		second.put("store_id", "2");
		second.getJSONObject("mansong").put("discount", "50.00");
		data.getJSONArray("stores").add(second);
		// Moving goods index 4 to store "2" gives each store its own subtotal.
		data.getJSONArray("goods").getJSONObject(4).put("store_id", "2"); // 羊毛双排扣大衣 1280.00
		TestSupport.seed(data);
		// Logs in again after seeding the changed data.
		app = TestSupport.login();
		OrderConfirmActivity confirm = open(fromCart(add("1", 2) + "|2," + add("5", 1) + "|1"));
		// Each store passes its own reduction threshold: 20 + 50 = 70 off, and 2078 - 70 = 2008.
		assertEquals("￥2078.00", text(confirm, R.id.textViewGoodsTotal));
		assertEquals("￥70.00", text(confirm, R.id.textVoucher)); // 两家店各自满500：减20、减50
		assertEquals("￥2008.00", text(confirm, R.id.textTotal));

		// 第一家店的行滚动后给了没有代金券的第二家店：不再留着第一家的代金券
		ListView stores = (ListView) confirm.findViewById(R.id.goodsListView);
		// Builds row 1 with row 0's view as convertView, the way a scrolled list reuses rows. The
		// reused spinner must not keep the first store's selection.
		View recycled = stores.getAdapter().getView(1, stores.getAdapter().getView(0, null, stores), stores);
		assertNull(((Spinner) recycled.findViewById(R.id.textVoucherList)).getSelectedItem());
	}

	@Test
	public void predepositAfterPasswordPaysAllAndOrderListOpens() throws Exception {
		OrderConfirmActivity confirm = open(fromCart(add("12", 1) + "|1"));
		// Ticking predeposit asks for the payment password in a dialog.
		confirm.findViewById(R.id.checkboxPredeposit).performClick();
		Dialog password = ShadowDialog.getLatestDialog();
		((EditText) password.findViewById(R.id.passwdEdit)).setText("111111");
		password.findViewById(R.id.okBtn).performClick();
		settle();
		// A wrong password keeps the dialog open with an error text; the right one closes it.
		assertEquals("支付密码错误", ((TextView) password.findViewById(R.id.errorText)).getText().toString());
		((EditText) password.findViewById(R.id.passwdEdit)).setText("654321");
		password.findViewById(R.id.okBtn).performClick();
		settle();
		assertTrue(!password.isShowing());
		// Predeposit covers the whole amount, so nothing is left to pay.
		assertEquals("￥0.00", text(confirm, R.id.textTotal));

		confirm.findViewById(R.id.buttonSendBuyStep).performClick();
		settle();
		// A fully paid order skips the cashier; the dialog's button opens the order list with all
		// states.
		ShadowDialog.getLatestDialog().findViewById(R.id.backToOrderBtn).performClick();
		Intent list = shadowOf(confirm).getNextStartedActivity();
		assertEquals(OrderListTabActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("", list.getStringExtra("state_type"));
		JSONArray groups = datas("member_order&op=order_list", new HashMap<String, String>()).getJSONArray("order_group_list");
		// The first group's order is already paid, in state "20".
		assertEquals("20", groups.getJSONObject(0).getJSONArray("order_list").getJSONObject(0).getString("order_state"));
	}

	@Test
	public void redPacketWithoutPaymentPasswordLeadsToSettingIt() throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("username", "newbuyer");
		params.put("password", "123456");
		params.put("password_confirm", "123456");
		params.put("email", "newbuyer@mail.example");
		params.put("member_mobile", "13700137000");
		params.put("client", "android");
		// Registers a fresh member with the verify code the server sent, then switches to its key.
		// This new member has no payment password.
		HttpFetcher.post(API + "login&op=send_regist_verify_code", params);
		params.put("verify_code", ShopServer.verifyCode("13700137000"));
		app.setLoginKey(JSON.parseObject(HttpFetcher.post(API + "login&op=register", params)).getJSONObject("datas").getString("key"));
		params.clear();
		params.put("prefix", "HB2015");
		// Gives the new member a red packet to pay with.
		post("member_hongbao_lucky&op=hongbao_lucky", params);
		OrderConfirmActivity confirm = open(fromCart(add("12", 1) + "|1"));

		confirm.findViewById(R.id.hongbao_pay).performClick();
		Dialog password = ShadowDialog.getLatestDialog();
		((EditText) password.findViewById(R.id.passwdEdit)).setText("123456");
		password.findViewById(R.id.okBtn).performClick();
		settle();
		// The password dialog leads to a prompt whose positive button opens the payment-password
		// screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertEquals(ModifyPasswordActivity.class.getName(), shadowOf(confirm).getNextStartedActivity().getComponent().getClassName());
	}

	// ---- helpers ----

	/** 购物车结算按钮所带的 Intent */
	private Intent fromCart(String cartIds) {
		// cartFlag marks a cart checkout, unlike buy now's goodsDetailsFlag.
		Intent intent = new Intent(app, OrderConfirmActivity.class);
		intent.putExtra("cart_id", cartIds);
		intent.putExtra("cartFlag", "cartFlag");
		intent.putExtra("buystep_flag", "0");
		return intent;
	}

	/** 地址簿（选择模式）里点收货人为 name 的那一行 */
	private static void pick(AddressActivity book, String name) {
		ListView list = (ListView) book.findViewById(R.id.address_list);
		// Lays the list out 2000 tall so every address row exists as a child before searching. The
		// row's details area is the part that picks.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (((TextView) list.getChildAt(i).findViewById(R.id.name_text)).getText().toString().contains(name)) {
				list.getChildAt(i).findViewById(R.id.details_ll).performClick();
				return;
			}
		}
		throw new AssertionError("no address of " + name);
	}

	private static OrderConfirmActivity open(Intent intent) throws Exception {
		OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
		settle();
		return confirm;
	}

	/**
	 * Posts the add, then finds the cart row for that goods id to learn its cart_id. A goods id
	 * missing from the cart fails the test.
	 */
	private String add(String goodsId, int quantity) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("goods_id", goodsId);
		params.put("quantity", String.valueOf(quantity));
		post("member_cart&op=cart_add", params);
		JSONArray rows = cart();
		for (int i = 0; i < rows.size(); i++) {
			if (rows.getJSONObject(i).getString("goods_id").equals(goodsId)) {
				return rows.getJSONObject(i).getString("cart_id");
			}
		}
		throw new AssertionError("not in the cart: " + goodsId);
	}

	private JSONArray cart() throws Exception {
		return datas("member_cart&op=cart_list", new HashMap<String, String>()).getJSONArray("cart_list");
	}

	/** 支付单号下的那个订单，如商城的订单列表所列 */
	private JSONObject orderOf(String paySn) throws Exception {
		JSONArray groups = datas("member_order&op=order_list", new HashMap<String, String>()).getJSONArray("order_group_list");
		for (int i = 0; i < groups.size(); i++) {
			if (paySn.equals(groups.getJSONObject(i).getString("pay_sn"))) {
				// Returns the first order of the group with that pay_sn.
				return groups.getJSONObject(i).getJSONArray("order_list").getJSONObject(0);
			}
		}
		throw new AssertionError("no order for " + paySn);
	}

	private JSONObject datas(String actOp, HashMap<String, String> params) throws Exception {
		return JSON.parseObject(post(actOp, params)).getJSONObject("datas");
	}

	private String post(String actOp, HashMap<String, String> params) throws Exception {
		// Puts the key into the caller's map, so a map passed in still holds it afterwards.
		params.put("key", app.getLoginKey());
		return HttpFetcher.post(API + actOp, params);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
