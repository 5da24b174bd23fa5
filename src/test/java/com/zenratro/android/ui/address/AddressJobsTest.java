/*
 * Works the address book screens against the shop server after a login in setUp. The screens are
 * AddressActivity's list with its default and delete buttons, its select mode opened from
 * OrderConfirmActivity, NewAddressActivity and AddressUpdateActivity with their province, city and
 * area spinners, and the personal-menu AddressListFragment. Effects are checked both on screen,
 * through show and the list rows, and on the server, by reading address_list back over HTTP. Each
 * test starts with one address on the server, so added addresses land at index 1; settle follows
 * each action so that network replies and main-thread work finish before the asserts.
 */
package com.zenratro.android.ui.address;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zenratro.android.HomeActivity;
import com.zenratro.android.R;
import com.zenratro.android.TestSupport;
import com.zenratro.android.common.HttpFetcher;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.model.AddressList;
import com.zenratro.android.model.CityList;
import com.zenratro.android.model.SlidingMenuItem;
import com.zenratro.android.ui.mystore.OrderConfirmActivity;

/**
 * The address book: the list (from my store, from order confirmation in select mode, as the personal menu's
 * fragment), adding and editing an address with the area spinners.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressJobsTest {

	/**
	 * The base URL of the member_address calls; the op value is appended for each call.
	 */
	private static final String URL = "https://www.shop.example/mobile/index.php?act=member_address&op=";

	private MyApp app;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		app = TestSupport.login();
		// selectedAddressId is static and outlives a test, so it is reset for each one.
		AddressActivity.selectedAddressId = "";
	}

	@Test
	public void bookListsAddressesAndSetsDefault() throws Exception {
		// Adds a second address over HTTP first, so that the list shows two rows.
		addAddress("李雷", "439", "4530", "陕西 咸阳市 秦都区 ", "13900139000", "029-88886666");
		AddressActivity book = Robolectric.buildActivity(AddressActivity.class, new Intent(app, AddressActivity.class)).setup().get();
		settle();
		String shown = show(book);
		// show renders the screen as bracketed fields; the phone field joins mobile and landline
		// with a slash only when both are present.
		assertTrue(shown.contains("[王小明] [13800138000] [陕西 西安市 雁塔区 科技路100号]"));
		assertTrue(shown.contains("[李雷] [13900139000 / 029-88886666] [陕西 咸阳市 秦都区 人民路1号]"));

		// Tapping row 1's default button must update the server and move the default marker to
		// that row alone.
		row(book, 1).findViewById(R.id.defaultButton).performClick();
		settle();
		assertEquals("李雷", defaultAddress().getString("true_name"));
		assertEquals(View.VISIBLE, row(book, 1).findViewById(R.id.default_ll).getVisibility());
		assertEquals(View.GONE, row(book, 0).findViewById(R.id.default_ll).getVisibility());
	}

	@Test
	public void deleteAsksFirstThenRemovesTheAddress() throws Exception {
		AddressActivity book = Robolectric.buildActivity(AddressActivity.class, new Intent(app, AddressActivity.class)).setup().get();
		settle();
		row(book, 0).findViewById(R.id.deleteButton).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确认删除该地址吗？", shadowOf(confirm).getMessage().toString());
		// The negative button cancels, so the server still has its single address.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertEquals(1, addresses().size());

		row(book, 0).findViewById(R.id.deleteButton).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertEquals(0, addresses().size());
		// After the server delete, the adapter is empty too.
		assertEquals(0, ((ListView) book.findViewById(R.id.address_list)).getAdapter().getCount());
	}

	@Test
	public void selectModeHandsTheTappedAddressToOrderConfirmation() throws Exception {
		// This address has no mobile, only a landline, so the confirm screen must fall back to the
		// landline for its phone text.
		addAddress("李雷", "439", "4530", "陕西 咸阳市 秦都区 ", "", "029-88886666");
		OrderConfirmActivity confirm = openOrderConfirm();
		confirm.findViewById(R.id.addressSelectBtn).performClick();
		Intent select = shadowOf(confirm).getNextStartedActivity();
		assertEquals(AddressActivity.class.getName(), select.getComponent().getClassName());

		AddressActivity book = Robolectric.buildActivity(AddressActivity.class, select).setup().get();
		settle();
		// In select mode, tapping a row's details finishes the book and hands that address to the
		// confirm screen instead of editing it.
		row(book, 1).findViewById(R.id.details_ll).performClick();
		assertTrue(book.isFinishing());
		settle();
		assertEquals("李雷", text(confirm, R.id.textAddressName));
		assertEquals("陕西 咸阳市 秦都区 人民路1号", text(confirm, R.id.textAddressInfo));
		assertEquals("029-88886666", text(confirm, R.id.textAddressPhone));
	}

	@Test
	public void backInSelectModeHandsBackTheAddressJustAdded() throws Exception {
		OrderConfirmActivity confirm = openOrderConfirm();
		confirm.findViewById(R.id.addressSelectBtn).performClick();
		ActivityController<AddressActivity> book = Robolectric.buildActivity(AddressActivity.class,
				shadowOf(confirm).getNextStartedActivity()).setup();
		settle();

		book.get().findViewById(R.id.addNewAddressBtn).performClick();
		Intent add = shadowOf(book.get()).getNextStartedActivity();
		assertEquals(NewAddressActivity.class.getName(), add.getComponent().getClassName());
		// Pausing here and resuming after the form finishes mimics the form covering the book.
		book.pause();
		NewAddressActivity form = Robolectric.buildActivity(NewAddressActivity.class, add).setup().get();
		settle();
		fill(form, "李雷", "人民路1号", "", "029-88886666");
		form.findViewById(R.id.submitBtn).performClick();
		settle();
		assertTrue(form.isFinishing());
		book.resume();
		settle();

		// Back in select mode returns the address just added, so the confirm screen shows it.
		book.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(book.get().isFinishing());
		settle();
		assertEquals("李雷", text(confirm, R.id.textAddressName));
		assertEquals("029-88886666", text(confirm, R.id.textAddressPhone));
	}

	@Test
	public void newAddressTakesTheSpinnersAreaAndTheBookShowsIt() throws Exception {
		ActivityController<AddressActivity> book = Robolectric.buildActivity(AddressActivity.class,
				new Intent(app, AddressActivity.class)).setup();
		settle();
		book.get().findViewById(R.id.addNewAddressBtn).performClick();
		Intent add = shadowOf(book.get()).getNextStartedActivity();
		book.pause();

		NewAddressActivity form = Robolectric.buildActivity(NewAddressActivity.class, add).setup().get();
		settle();
		// The spinners load asynchronously, so settle must run before their selection is read.
		assertEquals("陕西 西安市 雁塔区", selected(form));
		((Spinner) form.findViewById(R.id.areaSpinner)).setSelection(1);
		settle();
		fill(form, "韩梅梅", "南大街8号", "13700137000", "");
		form.findViewById(R.id.submitBtn).performClick();
		settle();
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());

		// The new address is second on the server; its city_id, area_id and area_info come from
		// the spinner choice, and area_info keeps a trailing space.
		JSONObject added = addresses().getJSONObject(1);
		assertEquals("438", added.getString("city_id"));
		assertEquals("4522", added.getString("area_id"));
		assertEquals("陕西 西安市 碑林区 ", added.getString("area_info"));
		book.resume();
		settle();
		// After resume, the book lists the new address with the area text and the street joined.
		assertTrue(show(book.get()).contains("[韩梅梅] [13700137000] [陕西 西安市 碑林区 南大街8号]"));
	}

	@Test
	public void phonesAreCheckedBeforeSaving() throws Exception {
		NewAddressActivity form = Robolectric.buildActivity(NewAddressActivity.class, new Intent(app, NewAddressActivity.class)).setup().get();
		settle();
		fill(form, "韩梅梅", "南大街8号", "", "");
		form.findViewById(R.id.submitBtn).performClick();
		// With both phones empty, the contact-method toast appears.
		assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());

		fill(form, "韩梅梅", "南大街8号", "1370013700", "");
		// A ten-digit mobile number is rejected.
		form.findViewById(R.id.submitBtn).performClick();
		assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

		// A landline without an area prefix is rejected even when the mobile is valid.
		fill(form, "韩梅梅", "南大街8号", "13700137000", "88886666");
		form.findViewById(R.id.submitBtn).performClick();
		assertEquals("请输入正确的固话号码", ShadowToast.getTextOfLatestToast());

		fill(form, "", "南大街8号", "13700137000", "");
		form.findViewById(R.id.submitBtn).performClick();
		assertEquals("请输入收货人", ShadowToast.getTextOfLatestToast());
		settle();
		// None of the four attempts saved anything, and the form is still open.
		assertEquals(1, addresses().size());
		assertFalse(form.isFinishing());
	}

	@Test
	public void editPreselectsTheAreaAndSavesTheChange() throws Exception {
		AddressActivity book = Robolectric.buildActivity(AddressActivity.class, new Intent(app, AddressActivity.class)).setup().get();
		settle();
		// The edit button starts AddressUpdateActivity with row 0's address.
		row(book, 0).findViewById(R.id.editButtton).performClick();
		AddressUpdateActivity form = Robolectric.buildActivity(AddressUpdateActivity.class,
				shadowOf(book).getNextStartedActivity()).setup().get();
		settle();
		// The form preselects the stored area in all three spinners.
		assertEquals("陕西 西安市 雁塔区", selected(form));
		assertEquals("王小明", ((EditText) form.findViewById(R.id.receiverText)).getText().toString());

		((Spinner) form.findViewById(R.id.areaSpinner)).setSelection(1);
		((EditText) form.findViewById(R.id.receiverText)).setText("王大明");
		form.findViewById(R.id.submitBtn).performClick();
		settle();
		assertTrue(form.isFinishing());
		// Address 1 is the one the server starts with; the edit keeps its id and replaces the name
		// and area.
		JSONObject saved = stored("1");
		assertEquals("王大明", saved.getString("true_name"));
		assertEquals("4522", saved.getString("area_id"));
		assertEquals("陕西 西安市 碑林区 ", saved.getString("area_info"));
	}

	@Test
	public void editPreselectsACityThatIsNotTheFirst() throws Exception {
		addAddress("李雷", "439", "4530", "陕西 咸阳市 秦都区 ", "13900139000", "");
		Intent edit = new Intent(app, AddressUpdateActivity.class);
		// The item extra carries the second address, parsed from the server's list as AddressList.
		edit.putExtra("item", AddressList.newInstanceList(addresses().toJSONString()).get(1));
		AddressUpdateActivity form = Robolectric.buildActivity(AddressUpdateActivity.class, edit).setup().get();
		settle();
		// This city is not the first in its province, so preselection must look past index 0.
		assertEquals("陕西 咸阳市 秦都区", selected(form));
	}

	@Test
	public void editOfACityNoLongerListedStartsAtTheFirstCity() throws Exception {
		// The area text names a city the spinners do not list; the form must still open, starting
		// at the first city.
		addAddress("韩梅", "438", "4521", "陕西 新城市 新区 ", "13700137000", "");
		Intent edit = new Intent(app, AddressUpdateActivity.class);
		edit.putExtra("item", AddressList.newInstanceList(addresses().toJSONString()).get(1));
		AddressUpdateActivity form = Robolectric.buildActivity(AddressUpdateActivity.class, edit).setup().get();
		settle();
		assertTrue(selected(form), selected(form).startsWith("陕西 西安市 "));
	}

	@Test
	public void personalMenuAddressItemOpensTheListFragment() throws Exception {
		addAddress("李雷", "439", "4530", "陕西 咸阳市 秦都区 ", "13900139000", "");
		app.setCheckLogin(true);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		settle();
		// Menu rows are clicked by label, so reordering a menu does not break the test.
		click((ListView) home.findViewById(R.id.left_menu_list), "个人中心");
		click((ListView) home.findViewById(R.id.mystore_menu_list), "收货地址");
		settle();
		AddressListFragment fragment = (AddressListFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		ListView list = (ListView) fragment.getView().findViewById(R.id.address_list);
		assertEquals(2, list.getAdapter().getCount());
		assertTrue(show(home).contains("[李雷] [13900139000] [陕西 咸阳市 秦都区 人民路1号]"));

		row(list, 1).findViewById(R.id.defaultButton).performClick();
		settle();
		assertEquals("李雷", defaultAddress().getString("true_name"));

		row(list, 0).findViewById(R.id.deleteButton).performClick();
		// The fragment confirms deletion with a custom Dialog and its positiveButton, unlike the
		// AlertDialog that AddressActivity uses.
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		settle();
		assertEquals(1, addresses().size());
		// The fragment's list drops the row as well.
		assertEquals(1, list.getAdapter().getCount());

		row(list, 0).findViewById(R.id.editButtton).performClick();
		// The fragment starts the edit through its host, so the start is recorded on HomeActivity.
		Intent edit = shadowOf(home).getNextStartedActivity();
		assertEquals(AddressUpdateActivity.class.getName(), edit.getComponent().getClassName());
	}

	// ---- helpers ----

	/** Confirm-order screen for one piece of goods, as the goods page opens it for "buy now". */
	private OrderConfirmActivity openOrderConfirm() throws Exception {
		Intent intent = new Intent(app, OrderConfirmActivity.class);
		intent.putExtra("cart_id", "6|1");
		intent.putExtra("cartFlag", "goodsDetailsFlag");
		intent.putExtra("buystep_flag", "0");
		OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, intent).setup().get();
		// settle lets the confirm screen's requests finish before the test reads its address
		// fields.
		settle();
		return confirm;
	}

	private void addAddress(String name, String cityId, String areaId, String areaInfo, String mobile, String tel) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", app.getLoginKey());
		params.put("true_name", name);
		params.put("city_id", cityId);
		params.put("area_id", areaId);
		params.put("area_info", areaInfo);
		params.put("address", "人民路1号");
		params.put("mob_phone", mobile);
		params.put("tel_phone", tel);
		// Posts directly to address_add with the login key, and fails the test unless the reply
		// contains an address_id.
		assertTrue(HttpFetcher.post(URL + "address_add", params).contains("address_id"));
	}

	/** The member's addresses as the stand-in holds them. */
	private JSONArray addresses() throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", app.getLoginKey());
		// Reads datas.address_list from the reply, in the server's order.
		return JSON.parseObject(HttpFetcher.post(URL + "address_list", params)).getJSONObject("datas").getJSONArray("address_list");
	}

	/** The stand-in's default address. */
	private JSONObject defaultAddress() throws Exception {
		JSONArray all = addresses();
		for (int i = 0; i < all.size(); i++) {
			if ("1".equals(all.getJSONObject(i).getString("is_default"))) {
				return all.getJSONObject(i);
			}
		}
		// Returns null when no address has is_default "1", so callers then fail with a
		// NullPointerException on getString.
		return null;
	}

	/** The stand-in's address with that id. */
	private JSONObject stored(String id) throws Exception {
		JSONArray all = addresses();
		for (int i = 0; i < all.size(); i++) {
			if (id.equals(all.getJSONObject(i).getString("address_id"))) {
				return all.getJSONObject(i);
			}
		}
		return null;
	}

	private static View row(Activity activity, int position) {
		return row((ListView) activity.findViewById(R.id.address_list), position);
	}

	private static View row(ListView list, int position) {
		// Robolectric does not lay out the list on its own, so measuring and laying it out at
		// 480x800 creates the child rows. getChildAt only sees rows on screen, hence the offset by
		// the first visible position.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	/** Taps the menu row with that label. */
	private static void click(ListView menu, String label) {
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			// Menu adapter items are SlidingMenuItem, and a label that is not found fails with an
			// AssertionError below.
			if (label.equals(((SlidingMenuItem) menu.getAdapter().getItem(i)).getName())) {
				shadowOf(menu).performItemClick(i);
				return;
			}
		}
		throw new AssertionError("no menu item " + label);
	}

	/**
	 * Sets all four fields every time, so that an empty string clears whatever a previous attempt
	 * left in a field.
	 */
	private static void fill(Activity form, String receiver, String address, String mobile, String tel) {
		((EditText) form.findViewById(R.id.receiverText)).setText(receiver);
		((EditText) form.findViewById(R.id.detailText)).setText(address);
		((EditText) form.findViewById(R.id.phoneText)).setText(mobile);
		((EditText) form.findViewById(R.id.telText1)).setText(tel);
	}

	/** The names the three area spinners show. */
	private static String selected(Activity form) {
		// The names are joined with single spaces and without the trailing space that area_info
		// carries.
		return name(form, R.id.provinceSpinner) + " " + name(form, R.id.citySpinner) + " " + name(form, R.id.areaSpinner);
	}

	private static String name(Activity form, int spinnerId) {
		// A spinner with nothing selected gives null here and a NullPointerException.
		return ((CityList) ((Spinner) form.findViewById(spinnerId)).getSelectedItem()).getArea_name();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
