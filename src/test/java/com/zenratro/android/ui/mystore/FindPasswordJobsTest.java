/*
 * Walks the password recovery screen from the login screen: it asks for a code for a phone number,
 * rejects a wrong code, accepts the right one, then sets a new password. The code the server
 * issued is read back with ShopServer.verifyCode. The login helper posts straight to the login API
 * to check that the new password works and the old one no longer does.
 */
package com.zenratro.android.ui.mystore;

import static com.zenratro.android.TestSupport.settle;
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
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zenratro.android.R;
import com.zenratro.android.TestSupport;
import com.zenratro.android.common.HttpFetcher;
import com.zenratro.android.common.MyApp;

/** Finding the password by a code sent to the phone, opened from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordJobsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	private static String login(String password) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("username", "zenuser");
		params.put("password", password);
		params.put("client", "android");
		return HttpFetcher.post("https://www.mall.example/mobile/index.php?act=login", params);
	}

	@Test
	public void codeByPhoneThenNewPasswordLogsIn() throws Exception {
		MyApp app = (MyApp) RuntimeEnvironment.getApplication();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
		login.findViewById(R.id.textLoginPassword).performClick();
		// The recovery screen is built from the intent the login screen's link started.
		FindPasswordActivity screen = Robolectric.buildActivity(FindPasswordActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();

		((EditText) screen.findViewById(R.id.phoneNumber)).setText("13800138000");
		screen.findViewById(R.id.buttonPhoneCode).performClick();
		settle();
		EditText code = (EditText) screen.findViewById(R.id.phoneCode);
		// The wrong code always differs from the issued one: if the issued code is 000000 then
		// 111111 is used, otherwise 000000.
		code.setText("000000".equals(ShopServer.verifyCode("13800138000")) ? "111111" : "000000");
		screen.findViewById(R.id.buttonSumbit).performClick();
		assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
		code.setText(ShopServer.verifyCode("13800138000"));
		screen.findViewById(R.id.buttonSumbit).performClick();
		// With the issued code, the new-password section becomes visible.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.password_ll).getVisibility());

		((EditText) screen.findViewById(R.id.newPassword)).setText("newpass1");
		((EditText) screen.findViewById(R.id.confirmPassword)).setText("newpass1");
		// The same submit button now sends the new password, which is typed identically in both
		// fields.
		screen.findViewById(R.id.buttonSumbit).performClick();
		settle();
		assertEquals("密码修改成功！", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		// A "key" in the login reply means the login succeeded; the old password's reply carries
		// 登录失败.
		assertTrue(login("newpass1").contains("\"key\""));
		assertTrue(login("123456").contains("登录失败"));
	}
}
