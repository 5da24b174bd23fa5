/*
 * Checks the four-tab MainActivity. It opens on the "home" tab with its chat WebView loading a URL
 * that carries the login key, and clicking each tab button makes that tab's page current. The
 * TabHost here does not start tab content, so currentTabPage builds the activity from the current
 * tab's intent and settles, which lets the page's class and texts be checked.
 */
package com.zenratro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import android.app.Activity;
import android.content.Intent;

import com.zenratro.android.common.MyApp;
import com.zenratro.android.ui.cart.CartActivity;
import com.zenratro.android.ui.mystore.MyStoreActivity;
import com.zenratro.android.ui.type.TypeAcitivity;

/** 旧的主页面（四个tab）：打开，点tab切换页面 */
@RunWith(RobolectricTestRunner.class)
public class MainTabsJobsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	/**
	 * Robolectric的TabHost不在tab里启动页面：取当前tab的页面intent，像tab那样把页面开起来
	 */
	static Activity currentTabPage(MainActivity main) throws Exception {
		// Shadow.extract turns the current TabSpec into its shadow, which holds the content intent
		// the tab was given.
		ShadowTabHost.ShadowTabSpec spec = Shadow.extract(shadowOf(main.tabHost).getCurrentTabSpec());
		Intent intent = spec.getContentAsIntent();
		// The class named in the intent's component is loaded and built with that same intent, so
		// the page sees the extras the tab would pass.
		Activity page = (Activity) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		TestSupport.settle();
		return page;
	}

	@Test
	public void opensOnHomeAndTabsSwitchPages() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		TestSupport.settle();
		assertEquals("home", main.tabHost.getCurrentTabTag());
		assertEquals("https://www.shop.example/mobile/index.php?act=member_chat&op=get_node_info&key=" + ((MyApp) main.getApplication()).getLoginKey(),
				shadowOf(main.webView).getLastLoadedUrl()); // 带着登录key的聊天页走https
		Activity home = currentTabPage(main);
		assertEquals(com.zenratro.android.ui.home.HomeActivity.class, home.getClass());
		String shown = TestSupport.show(home);
		assertTrue(shown, shown.contains("新品上市") && shown.contains("为你推荐"));

		main.findViewById(R.id.main_tab_type).performClick();
		assertEquals(TypeAcitivity.class, currentTabPage(main).getClass());
		main.findViewById(R.id.main_tab_mystore).performClick();
		assertEquals(MyStoreActivity.class, currentTabPage(main).getClass());
		main.findViewById(R.id.main_tab_cart).performClick();
		assertEquals(CartActivity.class, currentTabPage(main).getClass());
		// Returning to home checks only the tag, since the home page's contents were already
		// inspected above.
		main.findViewById(R.id.main_tab_home).performClick();
		assertEquals("home", main.tabHost.getCurrentTabTag());
	}
}
