/*
 * Tests the my-store page and holds the helpers other tests use to reach it. openMyStore opens the
 * page through the side-menu avatar. clickMenu taps a menu row by its text and returns the intent
 * it started. A logged-in member sees the header and the full menu, while member-only rows send a
 * visitor to login. Logout clears the key on the device and on the server.
 */
package com.zenratro.android.ui.mystore;

import static com.zenratro.android.TestSupport.settle;
import static com.zenratro.android.TestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.zenratro.android.HomeActivity;
import com.zenratro.android.R;
import com.zenratro.android.TestSupport;
import com.zenratro.android.common.HttpFetcher;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.ui.address.AddressActivity;
import com.zenratro.android.ui.home.HomeFragment;
import com.zenratro.android.ui.more.AboutActivity;

/** The my-store page: opened from the home screen's side menu (the avatar), and as the tab screen's page. */
@RunWith(RobolectricTestRunner.class)
public class MyStoreJobsTest {

	private MyApp app;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		app = (MyApp) RuntimeEnvironment.getApplication();
	}

	/** The avatar in the side menu's my-store view opens the my-store page in the home screen. */
	static MyStoreFragment openMyStore(HomeActivity home) throws InterruptedException {
		home.findViewById(R.id.touxiang).performClick();
		// Idling runs the fragment transaction the click posts. settle waits for the page's
		// loading before the fragment is looked up in content_frame.
		shadowOf(Looper.getMainLooper()).idle();
		settle();
		return (MyStoreFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	/** Clicks the menu row with this text and returns the screen it starts. */
	static Intent clickMenu(HomeActivity home, MyStoreFragment myStore, String text) {
		ListView menu = (ListView) myStore.getView().findViewById(R.id.mystoreListView);
		// Menu items are maps whose "text" entry is the row label. The row view passed to the
		// click is built from the adapter.
		for (int i = 0; i < menu.getCount(); i++) {
			if (text.equals(((HashMap<?, ?>) menu.getItemAtPosition(i)).get("text"))) {
				menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, menu.getItemIdAtPosition(i));
				shadowOf(Looper.getMainLooper()).idle();
				// Returns null when the row starts no activity, as with 我的红包 for a member, which
				// swaps the fragment instead.
				return shadowOf(home).getNextStartedActivity();
			}
		}
		// A label not in the menu fails the test.
		throw new AssertionError("no menu item " + text);
	}

	private static String started(Intent intent) {
		// Gives null for a null intent instead of throwing, so a row that starts nothing can be
		// compared.
		return intent == null ? null : intent.getComponent().getClassName();
	}

	@Test
	public void memberHeaderAndMenuOpenEachScreen() throws Exception {
		TestSupport.login().setCheckLogin(true);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		settle();
		MyStoreFragment myStore = openMyStore(home);
		String page = show(home);
		assertTrue(page.contains("[zenuser]"));
		// The row labels in order, read from the shown page.
		assertTrue(page.contains("[我的订单] [我的红包] [收货地址] [支付密码] [帮助中心] [清除缓存] [关于我们] [退出登录]"));
		assertEquals(View.VISIBLE, myStore.getView().findViewById(R.id.imageMyLevel).getVisibility());

		Intent orders = clickMenu(home, myStore, "我的订单");
		assertEquals(OrderListTabActivity.class.getName(), started(orders));
		// The orders row opens all orders, with state_type "".
		assertEquals("", orders.getStringExtra("state_type"));
		assertEquals(AddressActivity.class.getName(), started(clickMenu(home, myStore, "收货地址")));
		assertEquals(ModifyPasswordActivity.class.getName(), started(clickMenu(home, myStore, "支付密码")));
		assertEquals(HelpActivity.class.getName(), started(clickMenu(home, myStore, "帮助中心")));
		assertEquals(AboutActivity.class.getName(), started(clickMenu(home, myStore, "关于我们")));
		clickMenu(home, myStore, "我的红包");
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HongbaoListFragment);
	}

	@Test
	public void itemsForMembersAskToLogInFirst() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		settle();
		MyStoreFragment myStore = openMyStore(home);
		assertTrue(show(home).contains("[您还没有登录] [登录/注册]"));
		// Each member-only row opens login for a visitor; help still opens directly.
		for (String item : new String[] {"我的订单", "我的红包", "收货地址", "支付密码"}) {
			assertEquals(item, LoginActivity.class.getName(), started(clickMenu(home, myStore, item)));
		}
		assertEquals(HelpActivity.class.getName(), started(clickMenu(home, myStore, "帮助中心")));
	}

	@Test
	public void logoutForgetsTheMemberAndGoesHome() throws Exception {
		TestSupport.login().setCheckLogin(true);
		String key = app.getLoginKey();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		settle();
		View page = openMyStore(home).getView();
		// Logout returns to the home fragment and shows the logged-out header.
		page.findViewById(R.id.buttonLoingOut).performClick();
		settle();
		assertEquals("", app.getLoginKey());
		assertEquals(View.VISIBLE, page.findViewById(R.id.linearLayoutNOLogin).getVisibility());
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", key);
		// The old key is now refused by the server.
		assertTrue(HttpFetcher.post("https://www.shop.example/mobile/index.php?act=member_index", params).contains("请登录"));
	}

	@Test
	public void tabScreenPageIsMyStore() throws Exception {
		// MyStoreActivity shows the same page. Logged out, the header's login button comes just
		// before the first menu row.
		MyStoreActivity tab = Robolectric.buildActivity(MyStoreActivity.class, new Intent(app, MyStoreActivity.class)).setup().get();
		settle();
		assertTrue(show(tab).contains("[登录/注册] [我的订单]"));
	}
}
