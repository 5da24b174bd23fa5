/*
 * Tests logging in from the my-store page. A correct login stores the key and member details,
 * loads the chat page with that key, and updates both the side menu and the my-store page. Empty
 * fields and a wrong password are refused. setUp only starts the server, so each test begins
 * logged out.
 */
package com.zenratro.android.ui.mystore;

import static com.zenratro.android.TestSupport.settle;
import static com.zenratro.android.TestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zenratro.android.HomeActivity;
import com.zenratro.android.R;
import com.zenratro.android.TestSupport;
import com.zenratro.android.common.MyApp;

/** Login from the my-store page of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

	private MyApp app;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		app = (MyApp) RuntimeEnvironment.getApplication();
	}

	@Test
	public void rightPasswordStoresMemberAndRefreshesMyStore() throws Exception {
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		settle();
		MyStoreFragment myStore = MyStoreJobsTest.openMyStore(home.get());
		myStore.getView().findViewById(R.id.buttonLoginSubmit).performClick();
		Intent open = shadowOf(home.get()).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
		// Home is paused while the login screen is on top, so the later resume is what refreshes
		// the my-store page.
		home.pause();

		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
		((EditText) login.findViewById(R.id.editLoginName)).setText("zenuser");
		((EditText) login.findViewById(R.id.editLoginPassWord)).setText("123456");
		((CheckBox) login.findViewById(R.id.checkboxMyAuto)).setChecked(true);
		// Auto-login is ticked before submitting; the last check of this test relies on it.
		login.findViewById(R.id.buttonLoginSubmit).performClick();
		settle();
		assertTrue(login.isFinishing());
		// The server hands out a 32-character key.
		assertEquals(32, app.getLoginKey().length());
		assertEquals("13800138000", app.getMemberMobile());
		assertEquals("zenuser@mail.example", app.getMemberEmail());
		// Logging in loads the chat page into the shared WebView with the new key.
		assertEquals("https://www.mall.example/mobile/index.php?act=member_chat&op=get_node_info&key=" + app.getLoginKey(),
				shadowOf(app.getWebView()).getLastLoadedUrl());

		View sideMenu = home.get().findViewById(R.id.mystore_view);
		// The side menu is updated even while home is paused; the my-store page changes only after
		// resume.
		assertEquals(View.VISIBLE, sideMenu.findViewById(R.id.linearLayoutYesLogin).getVisibility());
		assertEquals("zenuser", ((TextView) sideMenu.findViewById(R.id.textMyUserName)).getText().toString());
		home.resume();
		settle();
		assertEquals(View.VISIBLE, myStore.getView().findViewById(R.id.linearLayoutYesLogin).getVisibility());
		assertTrue(show(home.get()).contains("[zenuser]"));

		// 自动登录：再次启动首页时登录仍有效
		String key = app.getLoginKey();
		// A fresh home screen must keep the stored key rather than clear it.
		Robolectric.buildActivity(HomeActivity.class).setup();
		assertEquals(key, app.getLoginKey());
	}

	@Test
	public void emptyFieldsAndWrongPasswordAreRefused() throws Exception {
		Robolectric.buildActivity(HomeActivity.class).setup();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
		EditText name = (EditText) login.findViewById(R.id.editLoginName);
		EditText password = (EditText) login.findViewById(R.id.editLoginPassWord);

		// Both empty-field checks are read with no settle, so they are refused on the device
		// before any request.
		login.findViewById(R.id.buttonLoginSubmit).performClick();
		assertEquals("\u624b\u673a\u53f7/\u7528\u6237\u540d\u4e0d\u80fd\u4e3a\u7a7a\uff01", ShadowToast.getTextOfLatestToast());
		name.setText("zenuser");
		login.findViewById(R.id.buttonLoginSubmit).performClick();
		assertEquals("\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01", ShadowToast.getTextOfLatestToast());

		password.setText("wrong1");
		login.findViewById(R.id.buttonLoginSubmit).performClick();
		settle();
		assertEquals("登录失败，用户名或密码错误", ShadowToast.getTextOfLatestToast());
		// A failed login leaves the key empty and keeps the screen open.
		assertEquals("", app.getLoginKey());
		assertFalse(login.isFinishing());
	}
}
