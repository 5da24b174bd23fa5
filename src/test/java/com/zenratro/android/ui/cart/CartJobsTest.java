/*
 * Drives the shopping cart UI under Robolectric, both as a page of HomeActivity and as the
 * CartActivity opened from MainActivity's tab host, and checks each change against the cart the
 * server holds. Each test except the logged-out one logs in, fills the cart over HTTP with add,
 * opens a screen, and clicks rows and buttons. It calls settle before reading totals or asking the
 * server again through quantities. The app field is set only by login, so add, quantities and
 * goodsOfCart all need login to run first. Row views come from row, which lays the list out again
 * on every call because clicks can rebuild its children.
 */
package com.zenratro.android.ui.cart;

import static com.zenratro.android.TestSupport.settle;
import static com.zenratro.android.TestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenratro.android.HomeActivity;
import com.zenratro.android.MainActivity;
import com.zenratro.android.R;
import com.zenratro.android.TestSupport;
import com.zenratro.android.common.HttpFetcher;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.ui.mystore.OrderConfirmActivity;
import com.zenratro.android.ui.type.GoodsDetailsActivity;

/** The cart: as a fragment of the home screen and as the tab screen's CartActivity, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CartJobsTest {

	/**
	 * Base URL of the member cart API; the helpers append an op name such as cart_add or
	 * cart_list.
	 */
	private static final String CART = "https://www.shop.example/mobile/index.php?act=member_cart&op=";

	private MyApp app;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@Test
	public void homeCartShowsChecksChangesAndChecksOut() throws Exception {
		login();
		add("1", 1);
		String skirt = add("7", 2);
		// Goods 1 at quantity 1 and goods 7 at quantity 2 total 917; the later asserts show row 0
		// is goods 1 at 399 and row 1 is the skirt at 259, since 399 + 2 × 259 = 917.
		HomeActivity home = openHomeCart();
		ListView list = (ListView) home.findViewById(R.id.listViewShopCart);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("¥ 917.00", text(home, R.id.textCartGoodsAllPrice));
		assertEquals("3", text(home, R.id.textCartGoodsAllNum));
		assertFalse(home.findViewById(R.id.cartAllSelect_ll).isShown()); // 全选只在CartActivity

		// 点行后行内的加减、勾选和商品名才有响应
		View row = row(list, 1);
		list.performItemClick(row, 1, 1);
		row.findViewById(R.id.image_btu_jia).performClick();
		settle();
		// After settle the plus click has reached the server: the skirt's cart row reads 3, and
		// the total grows by one skirt, 917 + 259 = 1176.
		assertEquals("3", quantities().get(skirt));
		assertEquals("¥ 1176.00", text(home, R.id.textCartGoodsAllPrice));

		row = row(list, 0);
		list.performItemClick(row, 0, 0);
		row.findViewById(R.id.checkBoxCart).performClick();
		// Unchecking row 0 takes goods 1 out of the total with no server call or settle: 1176 −
		// 399 = 777, which is the three skirts.
		assertEquals("¥ 777.00", text(home, R.id.textCartGoodsAllPrice));

		home.findViewById(R.id.buttonSendCart).performClick();
		Intent confirm = shadowOf(home).getNextStartedActivity();
		assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
		// With goods 1 unchecked, the cart_id extra holds only the skirt, as cart_id|quantity.
		assertEquals(skirt + "|3", confirm.getStringExtra("cart_id"));
		assertEquals("cartFlag", confirm.getStringExtra("cartFlag"));

		// The name on the row that was last item-clicked opens that row's goods, id 1.
		row.findViewById(R.id.textCartGoodsName).performClick();
		Intent details = shadowOf(home).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("1", details.getStringExtra("goods_id"));
		show(home);
	}

	@Test
	public void homeCartDeletesRowAfterConfirm() throws Exception {
		login();
		add("1", 1);
		String skirt = add("7", 1);
		HomeActivity home = openHomeCart();
		ListView list = (ListView) home.findViewById(R.id.listViewShopCart);
		// The delete icon only opens a confirm dialog; nothing is removed until its positive
		// button is clicked and the request has settled.
		row(list, 0).findViewById(R.id.imageCartDetele).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		settle();
		// Only the skirt's cart_id is left on the server, and the list and the total (259) follow
		// it.
		assertEquals(Collections.singleton(skirt), quantities().keySet());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("¥ 259.00", text(home, R.id.textCartGoodsAllPrice));
	}

	@Test
	public void homeCartPlusStopsAtPurchaseLimit() throws Exception {
		login();
		String jacket = add("6", 2); // 限购2件
		HomeActivity home = openHomeCart();
		ListView list = (ListView) home.findViewById(R.id.listViewShopCart);
		View row = row(list, 0);
		list.performItemClick(row, 0, 0);
		// Plus on a row that is already at the purchase limit.
		row.findViewById(R.id.image_btu_jia).performClick();
		settle();
		// The limit shows as exactly one toast, and the server still holds quantity 2, so no
		// change request raised it.
		assertEquals("限购2件", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals("2", quantities().get(jacket));
	}

	@Test
	public void loggedOutCartIsEmpty() throws Exception {
		// Without login the page shows the no-goods layout and hides the list layout.
		HomeActivity home = openHomeCart();
		assertEquals(View.VISIBLE, home.findViewById(R.id.relativeLayoutNoGoods).getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.linearLayoutCartList).getVisibility());
	}

	@Test
	public void tabCartSelectsAllAndDeletesCheckedRows() throws Exception {
		login();
		add("1", 1);
		String skirt = add("7", 2);
		add("12", 1);
		// MainActivity is fully set up so that its tab host exists before the cart tab is clicked.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.main_tab_cart).performClick();
		assertEquals("cart", main.getTabHost().getCurrentTabTag());
		// Robolectric 的 TabHost 只记下标签的 Intent，用它打开标签页
		ShadowTabHost.ShadowTabSpec spec = Shadow.extract(((ShadowTabHost) Shadow.extract(main.getTabHost())).getCurrentTabSpec());
		CartActivity cart = Robolectric.buildActivity(CartActivity.class, spec.getContentAsIntent()).setup().get();
		settle();
		// Goods 1, the skirt at quantity 2 and goods 12 total 1016, which puts goods 12 at 1016 −
		// 399 − 518 = 99.
		assertEquals("¥ 1016.00", text(cart, R.id.textCartGoodsAllPrice));

		// The select-all row toggles: the first click clears every check (total 0.00), and the
		// second checks all of them again.
		cart.findViewById(R.id.cartAllSelect_ll).performClick();
		assertEquals("¥ 0.00", text(cart, R.id.textCartGoodsAllPrice));
		cart.findViewById(R.id.cartAllSelect_ll).performClick();
		assertEquals("¥ 1016.00", text(cart, R.id.textCartGoodsAllPrice));

		ListView list = (ListView) cart.findViewById(R.id.listViewShopCart);
		View row = row(list, 1);
		// Unlike in the home cart, the plus button here works without an item click first.
		row.findViewById(R.id.image_btu_jia).performClick();
		settle();
		assertEquals("3", quantities().get(skirt));
		// Total after the skirt goes to 3: 1016 + 259 = 1275.
		assertEquals("¥ 1275.00", text(cart, R.id.textCartGoodsAllPrice));

		// 点行后，点商品图片切换勾选
		row = row(list, 1);
		list.performItemClick(row, 1, 1);
		row.findViewById(R.id.imageCartPic_bg).performClick();
		// Unchecking the skirt leaves goods 1 and 12 in the total: 1275 − 777 = 498.
		assertEquals("¥ 498.00", text(cart, R.id.textCartGoodsAllPrice));
		// The delete button removes the checked rows once the dialog is confirmed, so goods 1 and
		// 12 go and the unchecked skirt stays.
		cart.findViewById(R.id.cart_delete_button).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		settle();
		assertEquals(Collections.singleton(skirt), quantities().keySet());
		assertEquals(1, list.getAdapter().getCount());
		cart.findViewById(R.id.buttonSendCart).performClick();
		// After the delete the list holds only the skirt, and checkout carries its id with
		// quantity 3.
		assertEquals(skirt + "|3", shadowOf(cart).getNextStartedActivity().getStringExtra("cart_id"));

		// The back key on CartActivity switches MainActivity's tab host to the "home" tab.
		cart.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertEquals("home", main.getTabHost().getCurrentTabTag());
	}

	// ---- helpers ----

	private HomeActivity openHomeCart() throws Exception {
		// The first settle lets the start-up requests finish before the page switch, and the
		// second waits for the cart page's own load.
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		settle();
		// 左侧菜单“购物袋”
		home.setTabIndex(2);
		settle();
		return home;
	}

	private void login() throws Exception {
		app = TestSupport.login();
		// 登录页勾选“自动登录”，首页启动时才保留登录
		app.setCheckLogin(true);
	}

	/**
	 * Posts cart_add, then looks up the goods in a fresh cart_list and returns its cart_id. If the
	 * same goods sits in more than one cart row, the first match the HashMap yields is returned.
	 * An AssertionError is thrown when no row holds the goods.
	 */
	private String add(String goodsId, int quantity) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", app.getLoginKey());
		params.put("goods_id", goodsId);
		params.put("quantity", String.valueOf(quantity));
		HttpFetcher.post(CART + "cart_add", params);
		for (Map.Entry<String, String> e : goodsOfCart().entrySet()) {
			if (e.getValue().equals(goodsId)) {
				return e.getKey();
			}
		}
		throw new AssertionError("not in the cart: " + goodsId);
	}

	/** cart_id -> goods_num, as the stand-in holds them */
	private HashMap<String, String> quantities() throws Exception {
		return cartField("goods_num");
	}

	private HashMap<String, String> goodsOfCart() throws Exception {
		return cartField("goods_id");
	}

	/**
	 * Fetches cart_list with the login key and maps each row's cart_id to the named field as a
	 * string. An empty cart gives an empty map. The response must carry datas.cart_list, or the
	 * chained getters fail on null.
	 */
	private HashMap<String, String> cartField(String field) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", app.getLoginKey());
		JSONArray rows = JSON.parseObject(HttpFetcher.post(CART + "cart_list", params)).getJSONObject("datas").getJSONArray("cart_list");
		HashMap<String, String> result = new HashMap<String, String>();
		for (int i = 0; i < rows.size(); i++) {
			JSONObject row = rows.getJSONObject(i);
			result.put(row.getString("cart_id"), row.getString(field));
		}
		return result;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Measuring and laying out the list at 480 × 2000 makes the ListView create child views, which
	 * do not exist before a layout pass. Subtracting the first visible position turns an adapter
	 * position into a child index.
	 */
	private static View row(ListView list, int position) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 2000);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}
}
