/*
 * Drives the side menus of HomeActivity against ShopServer. Left menu rows swap the fragment in
 * content_frame or open sub-menus, right menu rows start other activities, a broadcast raises a
 * tip on the article row, and the personal sub-menu changes with login state. The static helpers
 * share one pattern: tap opens the owning menu if needed, clicks a row and idles the main looper,
 * and content flushes pending fragment transactions before reading content_frame. One test reseeds
 * the server with extra brands through the shopserver.data property, and tearDown clears that
 * property so later tests get the default data.
 */
package com.zenratro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.zenratro.android.common.HttpFetcher;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.gallant.GallatActivity;
import com.zenratro.android.qrcode.CaptureActivity;
import com.zenratro.android.ui.address.AddressListFragment;
import com.zenratro.android.ui.cart.CartFragment;
import com.zenratro.android.ui.home.AboutUsFragment;
import com.zenratro.android.ui.home.HomeFragment;
import com.zenratro.android.ui.home.WebViewFragment;
import com.zenratro.android.ui.mystore.HongbaoListFragment;
import com.zenratro.android.ui.mystore.LoginActivity;
import com.zenratro.android.ui.mystore.MyStoreFragment;
import com.zenratro.android.ui.mystore.OrderListTabActivity;
import com.zenratro.android.ui.mystore.VoucherListFragment;
import com.zenratro.android.ui.pinge.PingeFragment;
import com.zenratro.android.ui.search.SearchFragment;
import com.zenratro.android.ui.type.GoodsListFragment;

/** 首页侧边菜单：左菜单的各项、右菜单、新消息提示，品类和品牌子菜单，个人中心子菜单 */
@RunWith(RobolectricTestRunner.class)
public class SideMenuJobsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@After
	public void tearDown() throws Exception {
		// The server is reset again only when a test changed the data file, so the usual case
		// needs no second reseed on top of the one in setUp.
		if (System.getProperty("shopserver.data") != null) {
			System.clearProperty("shopserver.data");
			ShopServer.reset();
		}
	}

	/**
	 * Builds and sets up HomeActivity, then settles so the home page's requests have answered
	 * before the caller looks at it.
	 */
	static HomeActivity startHome() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		TestSupport.settle();
		return home;
	}

	/** 菜单没打开时先打开它，再点列表的一项 */
	static void tap(HomeActivity home, int listId, int position) {
		ListView list = (ListView) home.findViewById(listId);
		// The rightmenu button opens the right menu list, and any other list is opened through
		// productList.
		if (!list.isShown()) {
			home.findViewById(listId == R.id.right_menu_list ? R.id.rightmenu : R.id.productList).performClick();
		}
		// The row view comes straight from the adapter because the list may not have laid out its
		// rows yet. The position is also passed as the id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// Runs whatever the click posted to the main looper before the caller checks the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Fragment content(HomeActivity home) {
		// Fragment commits are asynchronous, so without this, findFragmentById could still return
		// the previous page.
		home.getSupportFragmentManager().executePendingTransactions();
		return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	static String next(HomeActivity home) {
		// getNextStartedActivity removes the intent it returns, so each call sees the next start.
		// It throws a null pointer exception if nothing was started.
		return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
	}

	static View row(int listId, HomeActivity home, int position) {
		ListView list = (ListView) home.findViewById(listId);
		// Builds a fresh row for the position, so it reflects the adapter's current data rather
		// than a row on screen.
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void leftAndRightMenuItemsOpenTheirPages() throws Exception {
		HomeActivity home = startHome();
		View leftMenu = home.findViewById(R.id.left_menu_list);
		home.findViewById(R.id.productList).performClick();
		assertTrue(leftMenu.isShown());
		home.findViewById(R.id.image_3d_view).performClick();
		assertFalse(leftMenu.isShown());

		tap(home, R.id.left_menu_list, 3); // 品格文章
		assertTrue(content(home) instanceof PingeFragment);
		assertFalse(leftMenu.isShown());
		tap(home, R.id.left_menu_list, 4); // 购物袋
		assertTrue(content(home) instanceof CartFragment);
		tap(home, R.id.left_menu_list, 6); // 搜索
		assertTrue(content(home) instanceof SearchFragment);
		tap(home, R.id.left_menu_list, 0); // 首页
		assertTrue(content(home) instanceof HomeFragment);
		tap(home, R.id.left_menu_list, 1); // 品类
		assertTrue(home.findViewById(R.id.sub_view).isShown());
		home.findViewById(R.id.sub_Back).performClick();
		tap(home, R.id.left_menu_list, 2); // 品牌
		assertTrue(home.findViewById(R.id.brand_view).isShown());
		home.findViewById(R.id.brand_Back).performClick();
		// Opening each sub-menu a second time checks that its back button is still shown after it
		// has been used once.
		tap(home, R.id.left_menu_list, 1); // 再进品类、品牌：返回按钮还在
		assertTrue(home.findViewById(R.id.sub_Back).isShown());
		home.findViewById(R.id.sub_Back).performClick();
		tap(home, R.id.left_menu_list, 2);
		assertTrue(home.findViewById(R.id.brand_Back).isShown());
		home.findViewById(R.id.brand_Back).performClick();
		tap(home, R.id.left_menu_list, 5); // 个人中心
		assertTrue(home.findViewById(R.id.mystore_view).isShown());

		home.findViewById(R.id.rightmenu).performClick();
		assertTrue(home.findViewById(R.id.right_menu_list).isShown());
		tap(home, R.id.right_menu_list, 0); // 扫一扫
		// The scan row starts its activity for a result, so it is read from the for-result queue
		// instead of through next().
		Intent scan = shadowOf(home).getNextStartedActivityForResult().intent;
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		tap(home, R.id.right_menu_list, 1); // 叮一下
		Fragment ding = content(home);
		assertTrue(ding instanceof GoodsListFragment);
		// The argument holds the whole pair "ding_only=true", not just the value.
		assertEquals("ding_only=true", ding.getArguments().getString("ding_only"));
		tap(home, R.id.right_menu_list, 2); // 蝴蝶
		assertEquals(com.quaderel.main.SplashActivity.class.getName(), next(home));
		tap(home, R.id.right_menu_list, 3); // AR扫一扫
		assertEquals(GallatActivity.class.getName(), next(home));
	}

	@Test
	public void newInfoPromptShowsTheArticleBadgeUntilArticlesAreOpened() throws Exception {
		HomeActivity home = startHome();
		// The broadcast is what makes the article row's tip visible, and settle lets the receiver
		// run before the row is built.
		home.sendBroadcast(new Intent("www.zenratro.com1"));
		TestSupport.settle();
		assertEquals(View.VISIBLE, row(R.id.left_menu_list, home, 3).findViewById(R.id.newtip).getVisibility());

		tap(home, R.id.left_menu_list, 3); // 品格文章
		TestSupport.settle();
		assertEquals(View.GONE, row(R.id.left_menu_list, home, 3).findViewById(R.id.newtip).getVisibility());
	}

	@Test
	public void classPageRowsShowEachClassOwnSubClasses() throws Exception {
		HomeActivity home = startHome();
		home.setTabIndex(4); // 第五个页面：分类(SubFragment)
		TestSupport.settle();
		// Row 0 must list only its own sub-classes and none belonging to other classes.
		ListView rows = (ListView) content(home).getView().findViewById(R.id.sub_list);
		String women = TestSupport.texts(rows.getAdapter().getView(0, null, rows));
		assertTrue(women, women.contains("女装") && women.contains("连衣裙") && women.contains("外套"));
		assertFalse(women, women.contains("男装") || women.contains("配饰"));
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp") // 手机屏幕，真实字体：品牌列表滑到底时看得到8行以上
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void classAndBrandSubmenusOpenTheGoodsList() throws Exception {
		// Feature.OrderedField keeps key order, so the rewritten file matches the bundled one
		// apart from the added brands.
		JSONObject data = JSON.parseObject(new String(Files.readAllBytes(new File("stubs/shopserver/data.json").toPath()), "UTF-8"), Feature.OrderedField);
		JSONArray brands = data.getJSONArray("brands");
		// Adds brands with ids from 100 upward until there are 25, which is more than one page of
		// 20, so scrolling can load a second page of 5.
		for (int i = 0; brands.size() < 25; i++) { // 多于一页（20个）的品牌
			JSONObject brand = new JSONObject();
			brand.put("brand_id", String.valueOf(100 + i));
			brand.put("brand_name", "品牌" + i);
			brands.add(brand);
		}
		File file = new File("target/sidemenu-data.json");
		Files.write(file.toPath(), data.toJSONString().getBytes("UTF-8"));
		// Pointing shopserver.data at the new file and resetting makes ShopServer serve it, and
		// tearDown undoes this.
		System.setProperty("shopserver.data", file.getPath());
		ShopServer.reset();

		HomeActivity home = startHome();
		tap(home, R.id.left_menu_list, 1); // 品类
		TestSupport.settle();
		View classRow = row(R.id.sub_menu_list, home, 0);
		// The first sub-class label sits two levels inside the row's sidebar_subitem_container,
		// and clicking it opens the goods list for that class.
		TextView label = (TextView) ((ViewGroup) ((ViewGroup) classRow.findViewById(R.id.sidebar_subitem_container)).getChildAt(0)).getChildAt(0);
		label.performClick();
		Fragment list = content(home);
		assertTrue(list instanceof GoodsListFragment);
		assertEquals("gc", list.getArguments().getString("type"));
		// The label only has to start with the title passed to the list, so it may carry more text
		// after it.
		assertTrue(label.getText().toString().startsWith(list.getArguments().getString("title")));

		home.findViewById(R.id.productList).performClick();
		home.findViewById(R.id.sub_Back).performClick(); // 回到主菜单
		tap(home, R.id.left_menu_list, 2); // 品牌
		TestSupport.settle();
		ListView brandList = (ListView) home.findViewById(R.id.brand_menu_list);
		assertEquals(20, brandList.getAdapter().getCount());
		// Selecting the last of the 20 rows puts the list at its end. The listener is then sent
		// two idle states, which is what requests the next page.
		brandList.setSelection(19); // 滑到底，停两次：加载下一页
		shadowOf(Looper.getMainLooper()).idle();
		AbsListView.OnScrollListener scroll = shadowOf(brandList).getOnScrollListener();
		scroll.onScrollStateChanged(brandList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		scroll.onScrollStateChanged(brandList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestSupport.settle();
		// 25 is the first page of 20 plus the remaining 5 brands.
		assertEquals(25, brandList.getAdapter().getCount());

		tap(home, R.id.brand_menu_list, 0);
		list = content(home);
		assertTrue(list instanceof GoodsListFragment);
		assertEquals("brand", list.getArguments().getString("type"));
		// Row 0 is the first brand in the data, whose brand_id is "1".
		assertEquals("1", list.getArguments().getString("brand_id"));

		ShopServer.setDown("true"); // 再进品牌，商城没有回复：清空的列表也告诉了列表控件
		home.findViewById(R.id.brand_Back).performClick();
		tap(home, R.id.left_menu_list, 2);
		TestSupport.settle();
		// getCount reads the ListView itself, so it drops to 0 only if the adapter told the list
		// that it was emptied.
		assertEquals(0, brandList.getCount());
	}

	@Test
	public void personalMenuLoggedOutAsksToLogIn() throws Exception {
		HomeActivity home = startHome();
		tap(home, R.id.left_menu_list, 5); // 个人中心
		assertTrue(home.findViewById(R.id.linearLayoutNOLogin).isShown());
		// When logged out the personal menu has 7 rows. When logged in, an eighth row at position
		// 7 logs out.
		assertEquals(7, ((ListView) home.findViewById(R.id.mystore_menu_list)).getAdapter().getCount()); // 没有注销
		tap(home, R.id.mystore_menu_list, 0); // 订单
		assertEquals(LoginActivity.class.getName(), next(home));
		home.findViewById(R.id.buttonLoginSubmit).performClick();
		assertEquals(LoginActivity.class.getName(), next(home));
	}

	@Test
	public void personalMenuLoggedInOpensEachItemAndLogsOut() throws Exception {
		MyApp app = TestSupport.login();
		app.setCheckLogin(true);
		// The key is kept before logout because the final check asks the server whether that same
		// key is still logged in.
		String key = app.getLoginKey();
		HomeActivity home = startHome();
		tap(home, R.id.left_menu_list, 5); // 个人中心
		assertTrue(home.findViewById(R.id.linearLayoutYesLogin).isShown());
		assertEquals("zenuser", ((TextView) home.findViewById(R.id.textMyUserName)).getText().toString());
		assertTrue(home.findViewById(R.id.imageMyLevel).isShown());

		tap(home, R.id.mystore_menu_list, 0); // 订单
		assertEquals(OrderListTabActivity.class.getName(), next(home));
		tap(home, R.id.mystore_menu_list, 1); // 红包
		assertTrue(content(home) instanceof HongbaoListFragment);
		tap(home, R.id.mystore_menu_list, 2); // 优惠券
		assertTrue(content(home) instanceof VoucherListFragment);
		tap(home, R.id.mystore_menu_list, 3); // 收货地址
		assertTrue(content(home) instanceof AddressListFragment);
		tap(home, R.id.mystore_menu_list, 4); // 常见问题
		assertTrue(content(home) instanceof WebViewFragment);
		assertEquals("https://www.shop.example/help", content(home).getArguments().getString("pathUrl"));
		tap(home, R.id.mystore_menu_list, 5); // 关于我们
		assertTrue(content(home) instanceof AboutUsFragment);
		home.findViewById(R.id.productList).performClick();
		home.findViewById(R.id.touxiang).performClick(); // 头像：个人信息
		assertTrue(content(home) instanceof MyStoreFragment);

		tap(home, R.id.mystore_menu_list, 6); // 清除缓存
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.positiveButton).performClick();
		assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(confirm.isShowing());

		tap(home, R.id.mystore_menu_list, 7); // 注销
		TestSupport.settle();
		assertEquals("", app.getLoginKey());
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", key);
		// login "0" shows that logout also ended the session at the server, not only in MyApp.
		assertEquals("0", JSON.parseObject(HttpFetcher.post("https://www.shop.example/mobile/index.php?act=member_index", params)).getString("login"));
		tap(home, R.id.left_menu_list, 5); // 个人中心
		assertTrue(home.findViewById(R.id.linearLayoutNOLogin).isShown());
	}
}
