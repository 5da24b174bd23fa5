/*
 * Exercises HomeActivity against ShopServer, which is restarted and reseeded before each test. It
 * covers the update dialog offered when the installed version differs from the server's, the
 * JavaScript bridge the chat WebView registers as "Android", the two-step back key and the bottom
 * buttons. Most steps build the activity, call settle() so background requests answer and their
 * callbacks run, and then read views or Robolectric shadows.
 */
package com.zenratro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.zenratro.android.common.MyApp;
import com.zenratro.android.ui.cart.CartFragment;
import com.zenratro.android.ui.home.HomeFragment;
import com.zenratro.android.ui.mystore.MyStoreFragment;
import com.zenratro.android.ui.widget.UpdateDialog;

/** 首页：更新检查、聊天在线（IM页面的脚本回调）、返回键、底部按钮 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	/** 装着的应用版本 */
	static void installedVersion(String versionName) {
		// Writes the version name into the shadow package manager's package info, which the
		// activity reads as the installed version. Call it before building the activity, because
		// the check shown here happens during setup.
		MyApp app = (MyApp) RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = versionName;
	}

	@Test
	public void updateIsOfferedOnlyForAnotherVersion() throws Exception {
		Robolectric.buildActivity(HomeActivity.class).setup();
		TestSupport.settle();
		assertNull(ShadowDialog.getLatestDialog()); // 服务器上的版本就是装着的1.0

		installedVersion("0.9");
		Robolectric.buildActivity(HomeActivity.class).setup();
		TestSupport.settle();
		// The cast fails the test if the latest dialog is anything other than an UpdateDialog.
		UpdateDialog offer = (UpdateDialog) ShadowDialog.getLatestDialog();
		assertTrue(offer.isShowing());
		assertEquals("最新版本：1.0", offer.newVersionText.getText().toString());
		assertEquals("当前版本：0.9", offer.currentVersionText.getText().toString());
		offer.cancelButton.performClick();
		assertFalse(offer.isShowing());

		Robolectric.buildActivity(MainActivity.class).setup(); // 旧的主页面：只显示当前版本
		TestSupport.settle();
		UpdateDialog mainOffer = (UpdateDialog) ShadowDialog.getLatestDialog();
		// MainActivity creates its own dialog, so it must be a different instance from the one
		// cancelled above, and it must be showing.
		assertTrue(mainOffer != offer && mainOffer.isShowing());
		assertEquals("当前版本：0.9", mainOffer.currentVersionText.getText().toString());
	}

	@Test
	public void chatPageScriptRaisesNotificationsAndBroadcasts() throws Exception {
		MyApp app = TestSupport.login();
		// The login key and the check flag are both set before the activity is built, since the
		// chat URL asserted below carries that key.
		app.setCheckLogin(true);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		TestSupport.settle();
		assertEquals("https://www.demoshop.example/mobile/index.php?act=member_chat&op=get_node_info&key=" + app.getLoginKey(),
				shadowOf(home.chatWebView).getLastLoadedUrl());
		ImJavascriptBridge page = (ImJavascriptBridge) shadowOf(home.chatWebView).getJavascriptInterface("Android");
		NotificationManager notifications = app.getNotificationManager();
		// One message map in the JSON shape the bridge receives. The same string is fed in under
		// each badge state, so only the badge count changes the outcome.
		String msg = "{\"2\":{\"m_id\":\"2\",\"f_id\":\"2\",\"f_name\":\"客服小美\",\"t_id\":\"1\",\"t_msg\":\"您好，M码有货的。\"}}";

		page.get_msg(msg); // 首页上：新消息通知
		assertEquals("1", app.getPendingCount());
		// With the default badge count, the message becomes pending ("1") and a notification with
		// id 12 is posted.
		assertNotNull(shadowOf(notifications).getNotification(12));

		app.setBadgeCount("-2"); // 聊天用户列表打开时（IMGetUserListActivity）
		page.get_msg(msg);
		// The broadcast list keeps everything sent in the test, so each case reads the last
		// intent.
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals("get_user_list", sent.get(sent.size() - 1).getAction());
		assertEquals(msg, sent.get(sent.size() - 1).getStringExtra("msg"));

		app.setBadgeCount("1"); // 聊天页面打开时（IMSendMsgActivity）
		page.get_msg(msg);
		sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		assertEquals("get_msg", sent.get(sent.size() - 1).getAction());

		app.setBadgeCount("-1"); // 重新登录IM后，页面连上且没有消息
		page.get_msg("{}");
		// An empty message map under badge "-1" resets the badge to "0", and going offline
		// afterwards clears the pending count.
		assertEquals("0", app.getBadgeCount());
		page.connect("offline"); // IM掉线
		assertEquals("0", app.getPendingCount());
	}

	@Test
	public void backOnHomeAsksThenExitsAndElsewhereReturnsHome() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		TestSupport.settle();
		// Two presses are needed: the first only shows the toast, and the second finishes the
		// activity.
		home.onBackPressed();
		assertEquals("再次按返回键退出", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.onBackPressed();
		assertTrue(home.isFinishing());

		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		TestSupport.settle();
		home.findViewById(R.id.productList).performClick();
		ListView left = (ListView) home.findViewById(R.id.left_menu_list);
		// performItemClick needs a row view, so getView(4, null, left) builds one for position 4
		// without a layout pass.
		left.performItemClick(left.getAdapter().getView(4, null, left), 4, 4); // 购物袋
		home.getSupportFragmentManager().executePendingTransactions();
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof CartFragment);
		// Back from any page other than home brings the home fragment back instead of leaving the
		// activity.
		home.onBackPressed();
		home.getSupportFragmentManager().executePendingTransactions();
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
		assertFalse(home.isFinishing());
	}

	@Test
	public void bottomButtonsShowTheirPagesAndHomeFromHomeKeepsIt() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		TestSupport.settle();
		int[] buttons = { R.id.cartBtn, R.id.myStoreBtn, R.id.homeBtn, R.id.homeBtn }; // 车、我、首，首页上再点首
		Class<?>[] pages = { CartFragment.class, MyStoreFragment.class, HomeFragment.class, HomeFragment.class };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			home.getSupportFragmentManager().executePendingTransactions();
			Fragment page = home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
			assertTrue(pages[i].isInstance(page));
			assertTrue(page.getView() != null && page.getView().isShown());
			assertTrue(home.findViewById(buttons[i]).isSelected());
		}
		// After the loop the cart button must have lost its selection, so selecting one button
		// clears the others.
		assertFalse(home.findViewById(R.id.cartBtn).isSelected());
	}
}
