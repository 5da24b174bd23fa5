/*
 * Tests registration through RegisteredActivity, reached the way a user reaches it: by pressing
 * register on LoginActivity and building the activity from the intent that press starts. The first
 * test requests an SMS code and reads the expected code from ShopServer.verifyCode. It then
 * accepts the agreement through its dialog and submits, and checks the login both on MyApp and on
 * the server. The second test submits again and again, fixing one fault each time. Each toast
 * therefore names the first check that still fails, so the order of the screen's checks is part of
 * what is tested.
 */
package com.zenratro.android.ui.mystore;

import static com.zenratro.android.TestSupport.settle;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.zenratro.android.R;
import com.zenratro.android.TestSupport;
import com.zenratro.android.common.HttpFetcher;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.ui.widget.ReadAgreementDialog;

/** Registration, opened from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobsTest {

	/**
	 * The mobile number the SMS code is requested for and then checked against in both tests.
	 */
	private static final String MOBILE = "13900000001";

	private MyApp app;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		// Nothing logs in here, so the login key starts empty. The second test relies on this at
		// its end.
		app = (MyApp) RuntimeEnvironment.getApplication();
	}

	private RegisteredActivity openFromLogin() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
		login.findViewById(R.id.buttonLoginRegistered).performClick();
		Intent open = shadowOf(login).getNextStartedActivity();
		// Opening registration also finishes the login screen.
		assertTrue(login.isFinishing());
		// Built from the intent the login screen started, so any extras it put on are kept.
		return Robolectric.buildActivity(RegisteredActivity.class, open).setup().get();
	}

	private static void fill(RegisteredActivity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	@Test
	public void smsCodeAgreementThenRegisterLogsIn() throws Exception {
		RegisteredActivity screen = openFromLogin();
		fill(screen, R.id.phoneNameEdit, MOBILE);
		screen.findViewById(R.id.getSMSCodeBtn).performClick();
		settle();
		// The toast confirms the code request reached the server before the chronometer is
		// checked.
		assertEquals("验证码已发送，请注意查收", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.findViewById(R.id.chronometer).isShown()); // 倒计时只在显示时才走
		// The code the server made for this mobile, so the SMS check passes.
		fill(screen, R.id.smsValidateEdit, ShopServer.verifyCode(MOBILE));
		fill(screen, R.id.editUserName, "newuser");
		fill(screen, R.id.editEmail, "newuser@mail.example");
		fill(screen, R.id.editPassword, "abc123");
		fill(screen, R.id.editPasswordConfirm, "abc123");

		((CheckBox) screen.findViewById(R.id.checkboxRegistered)).setChecked(false);
		// The box was unchecked just before, so the checked state after the dialog's read button
		// can only have come from that button.
		screen.findViewById(R.id.readRegistered).performClick();
		ReadAgreementDialog agreement = (ReadAgreementDialog) ShadowDialog.getLatestDialog();
		assertTrue(agreement.isShowing());
		// The dialog's own WebView loads the agreement page.
		assertEquals("https://www.mall.example/mobile/registered.html", shadowOf(agreement.webView).getLastLoadedUrl());
		agreement.readButton.performClick();
		assertFalse(agreement.isShowing());
		// Pressing the read button both closes the dialog and checks the agreement box on the
		// screen.
		assertTrue(((CheckBox) screen.findViewById(R.id.checkboxRegistered)).isChecked());

		screen.findViewById(R.id.buttonSend).performClick();
		settle();
		// A successful register finishes the screen and leaves the login name, key and mobile on
		// MyApp.
		assertTrue(screen.isFinishing());
		assertEquals("newuser", app.getLoginName());
		assertEquals(MOBILE, app.getMemberMobile());
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", app.getLoginKey());
		// The new key is used to ask the server directly, so the account is shown to exist there
		// under the new user name.
		assertTrue(HttpFetcher.post("https://www.shop.example/mobile/index.php?act=member_index", params).contains("\"username\":\"newuser\""));
	}

	@Test
	public void codeAgreementPhoneAndFieldsAreChecked() throws Exception {
		RegisteredActivity screen = openFromLogin();
		screen.findViewById(R.id.buttonSend).performClick();
		// Submitting before any code was requested stops at the first check. No request runs, so
		// no settle is needed.
		assertEquals("请先获取短信验证码", ShadowToast.getTextOfLatestToast());
		fill(screen, R.id.phoneNameEdit, MOBILE);
		screen.findViewById(R.id.getSMSCodeBtn).performClick();
		settle();
		// Picks a code that is sure to differ from the real one: "111111" if the real code is
		// "000000", and "000000" otherwise.
		fill(screen, R.id.smsValidateEdit, "000000".equals(ShopServer.verifyCode(MOBILE)) ? "111111" : "000000");
		screen.findViewById(R.id.buttonSend).performClick();
		assertEquals("短信验证码不正确", ShadowToast.getTextOfLatestToast());

		fill(screen, R.id.smsValidateEdit, ShopServer.verifyCode(MOBILE));
		((CheckBox) screen.findViewById(R.id.checkboxRegistered)).setChecked(false);
		screen.findViewById(R.id.buttonSend).performClick();
		// With the code right, the unchecked agreement is the next check to fail.
		assertEquals("请先接受服务条款", ShadowToast.getTextOfLatestToast());
		((CheckBox) screen.findViewById(R.id.checkboxRegistered)).setChecked(true);
		fill(screen, R.id.phoneNameEdit, "13900000002");
		screen.findViewById(R.id.buttonSend).performClick();
		// The code stays tied to the number it was sent to, so changing the number afterwards is
		// refused.
		assertEquals("手机号更改，请重新获取验证码", ShadowToast.getTextOfLatestToast());

		fill(screen, R.id.phoneNameEdit, MOBILE);
		fill(screen, R.id.editUserName, "n");
		screen.findViewById(R.id.buttonSend).performClick();
		// A one-letter user name fails the length check, which comes before the password checks.
		assertEquals("用户名不能小于2位", ShadowToast.getTextOfLatestToast());
		fill(screen, R.id.editUserName, "newuser");
		fill(screen, R.id.editPassword, "abc123");
		fill(screen, R.id.editPasswordConfirm, "abc124");
		screen.findViewById(R.id.buttonSend).performClick();
		assertEquals("两次输入的密码不一样", ShadowToast.getTextOfLatestToast());
		// Lets any request that might have started finish, so the two checks below show that
		// nothing registered and no key was stored.
		settle();
		assertFalse(screen.isFinishing());
		assertEquals("", app.getLoginKey());
	}
}
