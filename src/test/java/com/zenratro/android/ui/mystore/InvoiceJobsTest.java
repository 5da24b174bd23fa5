/*
 * Tests the member's invoices: choosing one from the list that order confirmation opens, adding a
 * company invoice in the list's dialog, deleting with confirmation, and adding through the wheel
 * popup. Results are checked both on screen and against the server's own invoice list, which
 * invoices() fetches with the login key. The member starts with exactly one invoice, personal with
 * itemised content. So an added invoice lands at index 1, and deleting row 0 leaves none.
 */
package com.zenratro.android.ui.mystore;

import static com.zenratro.android.TestSupport.settle;
import static com.zenratro.android.TestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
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
import com.zenratro.android.ui.type.InvoiceListActivity;
import com.zenratro.android.ui.wheel.widget.WheelView;

/**
 * Invoices: the list opened from order confirmation (pick, add, delete) and the wheel popup that adds one.
 */
@RunWith(RobolectricTestRunner.class)
public class InvoiceJobsTest {

	private MyApp app;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		app = TestSupport.login();
	}

	@Test
	public void pickedInvoiceReachesOrderConfirmation() throws Exception {
		// Confirmation is opened as a buy-now of one item, so it has an invoice row to click.
		OrderConfirmActivity confirm = openOrderConfirm();
		confirm.findViewById(R.id.linearlayoutInvoice).performClick();
		Intent open = shadowOf(confirm).getNextStartedActivity();
		assertEquals(InvoiceListActivity.class.getName(), open.getComponent().getClassName());

		InvoiceListActivity invoices = Robolectric.buildActivity(InvoiceListActivity.class, open).setup().get();
		settle();
		assertTrue(show(invoices).contains("[个人\t明细]"));
		// Tapping a row's text picks it and the list finishes at once. settle lets the choice
		// reach the confirmation screen, which is still open.
		row(invoices, 0).findViewById(R.id.textContext).performClick();
		assertTrue(invoices.isFinishing());
		settle();
		// The picked invoice is shown with "普通发票：" before its title and content.
		assertEquals("普通发票：个人\t明细", ((TextView) confirm.findViewById(R.id.textInvInfo)).getText().toString());
	}

	@Test
	public void addCompanyInvoiceWithContent() throws Exception {
		InvoiceListActivity invoices = Robolectric.buildActivity(InvoiceListActivity.class, new Intent(app, InvoiceListActivity.class)).setup().get();
		settle();
		invoices.findViewById(R.id.textAddButton).performClick();
		Dialog add = ShadowDialog.getLatestDialog();
		assertTrue(add.isShowing());
		// Choosing the company kind makes the company-name field visible.
		add.findViewById(R.id.add_invoice_danwei).performClick();
		EditText company = (EditText) add.findViewById(R.id.add_invoice_edit_danwei_name);
		assertEquals(View.VISIBLE, company.getVisibility());
		company.setText("西安某某公司");
		((Spinner) add.findViewById(R.id.add_invoice_spinner_context)).setSelection(1);
		// Spinner position 1 is the content "服装", as the server check below shows.
		settle();
		add.findViewById(R.id.btu_on).performClick();
		settle();

		// A successful save closes the dialog, and the list is refreshed with the new row.
		assertFalse(add.isShowing());
		JSONObject added = invoices().getJSONObject(1);
		assertEquals("西安某某公司", added.getString("inv_title"));
		assertEquals("服装", added.getString("inv_content"));
		assertTrue(show(invoices).contains("[西安某某公司\t服装]"));
	}

	@Test
	public void deleteAsksFirstThenTheListIsRefreshed() throws Exception {
		InvoiceListActivity invoices = Robolectric.buildActivity(InvoiceListActivity.class, new Intent(app, InvoiceListActivity.class)).setup().get();
		settle();
		// The delete icon asks first; nothing is removed until the positive button is clicked.
		row(invoices, 0).findViewById(R.id.deleteID).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定要删除吗？", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
		confirm.findViewById(R.id.positiveButton).performClick();
		settle();

		// Both the server list and the adapter end empty, since the single starting invoice was
		// deleted.
		assertEquals(0, invoices().size());
		assertEquals(0, ((ListView) invoices.findViewById(R.id.listView)).getAdapter().getCount());
	}

	@Test
	public void popupAddsCompanyInvoiceByWheels() throws Exception {
		SelectInvoicePopupWindow popup = Robolectric.buildActivity(SelectInvoicePopupWindow.class).setup().get();
		settle();
		((WheelView) popup.findViewById(R.id.id_province)).setCurrentItem(1);
		// Province wheel item 1 is the company kind, which reveals the name field.
		settle();
		EditText company = (EditText) popup.findViewById(R.id.editviewname);
		assertEquals(View.VISIBLE, company.getVisibility());
		company.setText("西安某某公司");
		((WheelView) popup.findViewById(R.id.id_city)).setCurrentItem(2);
		// City wheel item 2 gives the content "办公用品".
		popup.findViewById(R.id.buttonSubmit).performClick();
		settle();

		assertTrue(popup.isFinishing());
		JSONObject added = invoices().getJSONObject(1);
		assertEquals("西安某某公司", added.getString("inv_title"));
		assertEquals("办公用品", added.getString("inv_content"));
	}

	@Test
	public void popupSubmitsWhatItsWheelShowsAfterAFailedContentLoad() throws Exception {
		// The content list fails to load, so the popup opens with its defaults, personal and "无".
		ShopServer.setDown("true"); // 发票内容没取到
		SelectInvoicePopupWindow popup = Robolectric.buildActivity(SelectInvoicePopupWindow.class).setup().get();
		settle();
		ShopServer.setDown("false");
		popup.findViewById(R.id.buttonSubmit).performClick(); // 个人，“无”
		settle();
		assertTrue(popup.isFinishing());
		// The submit still goes to the server, which answers with a toast; the popup finishes
		// rather than crashing.
		assertEquals("请选择发票内容", ShadowToast.getTextOfLatestToast()); // 商城的回答，不是崩溃
	}

	/** Confirm-order screen for one piece of goods, as the goods page opens it for "buy now". */
	private OrderConfirmActivity openOrderConfirm() throws Exception {
		// cart_id here is "6|1" with goodsDetailsFlag, the buy-now form; buystep_flag is "0".
		Intent intent = new Intent(app, OrderConfirmActivity.class);
		intent.putExtra("cart_id", "6|1");
		intent.putExtra("cartFlag", "goodsDetailsFlag");
		intent.putExtra("buystep_flag", "0");
		OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
		settle();
		return confirm;
	}

	/** The member's invoices as the stand-in holds them. */
	private JSONArray invoices() throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", app.getLoginKey());
		// Reads the invoices straight from the server, independent of what the screens show.
		String body = HttpFetcher.post("https://www.shop.example/mobile/index.php?act=member_invoice&op=invoice_list", params);
		return JSON.parseObject(body).getJSONObject("datas").getJSONArray("invoice_list");
	}

	private static View row(InvoiceListActivity invoices, int position) {
		ListView list = (ListView) invoices.findViewById(R.id.listView);
		// A ListView creates child views only on layout, so the list is first measured and laid
		// out at 480 by 800. Without this, getChildAt returns null.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list.getChildAt(position);
	}
}
