/*
 * Tests the virtual order list against orders placed with the OrderShop helpers. The tall screen
 * qualifier lets more rows lay out. The first test shows one order's row, opens its redemption
 * code, follows the pay button to the pay page, and then cancels and checks the server's order
 * state. The second shows that ten orders fill the first page and that the footer row does nothing
 * when clicked. It also shows that reaching the end of the list and coming to rest loads the next
 * page.
 */
package com.zenratro.android.ui.mystore;

import static com.zenratro.android.TestSupport.settle;
import static com.zenratro.android.TestSupport.show;
import static com.zenratro.android.ui.mystore.OrderShop.app;
import static com.zenratro.android.ui.mystore.OrderShop.buy;
import static com.zenratro.android.ui.mystore.OrderShop.datas;
import static com.zenratro.android.ui.mystore.OrderShop.find;
import static com.zenratro.android.ui.mystore.OrderShop.start;
import static com.zenratro.android.ui.mystore.OrderShop.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONArray;
import com.zenratro.android.R;
import com.zenratro.android.TestSupport;
import com.zenratro.android.common.HttpFetcher;

/** 虚拟订单：分页列表、兑换码、取消、付款 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class VirtualOrderJobsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		// The app returned by login is not kept; OrderShop.app() supplies it when the key is
		// needed.
		TestSupport.login();
	}

	static VirtualListActivity open() throws Exception {
		VirtualListActivity list = Robolectric.buildActivity(VirtualListActivity.class).setup().get();
		// Lets the first page load before the list is inspected.
		settle();
		return list;
	}

	@Test
	public void rowShowsCodesPaysAndCancels() throws Exception {
		buy("15|1");
		VirtualListActivity list = open();
		String shown = show(list);
		// One row's full text in order: goods name, price, quantity, total and the two action
		// buttons.
		assertTrue(shown.contains("[观影兑换券] [￥50.00] [x] [1] [合计：] [￥50.00] [取消] [付款]"));
		assertTrue(shown.contains("[订单编号：8100000000200101]") && shown.contains("[已付款]"));

		View paid = find(list.listViewOrder, "8100000000200101");
		// Climbs from the matching text view up to the list's direct child, so the findViewById
		// below searches only this order's row.
		while (paid.getParent() != list.listViewOrder) {
			paid = (View) paid.getParent();
		}
		paid.findViewById(R.id.detailsVisibility).performClick();
		settle();
		// Opening the row's details loads the redemption code, which then shows on the page.
		assertTrue(show(list).contains("880012345678"));

		tap(list, "付款");
		settle();
		// The pay dialog's button is found by its text inside the dialog's window.
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付宝支付");
		Intent pay = shadowOf(list).getNextStartedActivity();
		String orderSn = pay.getStringExtra("order_sn");
		// start builds the pay activity from the started intent; the page then loads into its
		// WebView.
		WebView web = (WebView) start(pay).findViewById(R.id.webViewPay);
		String url = shadowOf(web).getLastLoadedUrl();
		assertEquals("https://www.shop.example/mobile/index.php?act=member_payment&op=vr_pay&key=" + app().getLoginKey()
				+ "&order_sn=" + orderSn, url);
		// Fetching the same URL checks that the page names this order and its amount.
		assertTrue(HttpFetcher.request(url, null).contains("订单号：" + orderSn + "　应付：￥50.00"));

		tap(list, "取消");
		// Cancelling asks for confirmation first, and only the positive button sends the request.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		settle();
		// Checks the state stored on the server after the cancel, as well as the row's new label
		// and its missing pay button.
		assertEquals("0", vrOrders().getJSONObject(0).getString("order_state"));
		shown = show(list);
		assertTrue(shown.contains("[已取消]"));
		assertFalse(shown.contains("[付款]"));
	}

	@Test
	public void listLoadsTheNextPageAtTheEnd() throws Exception {
		buy("15|1,15|1,15|1,15|1,15|1,15|1,15|1,15|1,15|1,15|1");
		VirtualListActivity list = open();
		// The first page holds ten rows. The eleventh arrives only after the next page loads.
		assertEquals(10, list.adapter.getCount());
		assertFalse(show(list).contains("8100000000200101"));

		ListView rows = list.listViewOrder;
		shadowOf(rows).performItemClick(rows.getCount() - 1); // 点底部“加载更多”：不是订单，不开商品页
		assertNull(shadowOf(list).getNextStartedActivity());
		// Selecting the last row and populating items lays out the end of the list.
		rows.setSelection(rows.getCount() - 1);
		shadowOf(rows).populateItems();
		// The activity's own scroll callback is then called with the idle state, which is what
		// sets off the next-page load.
		list.onScrollStateChanged(rows, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		settle();
		assertEquals(11, list.adapter.getCount());
		assertTrue(show(list).contains("8100000000200101"));
	}

	static JSONArray vrOrders() throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", app().getLoginKey());
		// Returns the server's own list of virtual orders, read with the login key.
		return datas("member_vr_order&op=order_list", params).getJSONArray("order_list");
	}
}
