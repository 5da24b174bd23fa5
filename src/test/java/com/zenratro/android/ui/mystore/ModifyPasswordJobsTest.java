/*
 * Tests setting the payment password. The my-store menu opens the screen, which shows the member's
 * phone; a code is requested and read back from the server. A wrong code and a mismatched
 * confirmation are refused before a successful save. The result is checked through checkPassword,
 * which posts to the server's checkout password check and gets "datas":1 when the password
 * matches.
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
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import android.widget.EditText;

import com.zenratro.android.HomeActivity;
import com.zenratro.android.R;
import com.zenratro.android.TestSupport;
import com.zenratro.android.common.HttpFetcher;
import com.zenratro.android.common.MyApp;

/** The payment password, set from the my-store menu with a code sent to the member's phone. */
@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordJobsTest {

	private MyApp app;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		app = TestSupport.login();
		app.setCheckLogin(true);
	}

	private String checkPassword(String password) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", app.getLoginKey());
		params.put("password", password);
		return HttpFetcher.post("https://www.zenratro.com/mobile/index.php?act=member_buy&op=check_password", params);
	}

	@Test
	public void codeThenNewPaymentPasswordIsAcceptedAtCheckout() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		settle();
		MyStoreFragment myStore = MyStoreJobsTest.openMyStore(home);
		ModifyPasswordActivity screen = Robolectric.buildActivity(ModifyPasswordActivity.class,
				MyStoreJobsTest.clickMenu(home, myStore, "支付密码")).setup().get();
		// The screen shows the member's phone number.
		assertTrue(TestSupport.show(screen).contains("[13800138000]"));

		screen.findViewById(R.id.buttonPhoneCode).performClick();
		settle();
		EditText code = (EditText) screen.findViewById(R.id.phoneCode);
		EditText password = (EditText) screen.findViewById(R.id.newPassword);
		EditText confirm = (EditText) screen.findViewById(R.id.confirmPassword);
		// Picks a code certain to be wrong: whichever of "000000" and "111111" differs from the
		// one the server sent.
		code.setText("000000".equals(ShopServer.verifyCode("13800138000")) ? "111111" : "000000");
		password.setText("112233");
		confirm.setText("112233");
		screen.findViewById(R.id.buttonSumbit).performClick();
		assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
		code.setText(ShopServer.verifyCode("13800138000"));
		confirm.setText("112234");
		// The code is right this time, but the confirmation differs by one digit.
		screen.findViewById(R.id.buttonSumbit).performClick();
		assertEquals("两次输入的支付密码不一致", ShadowToast.getTextOfLatestToast());

		confirm.setText("112233");
		screen.findViewById(R.id.buttonSumbit).performClick();
		settle();
		assertEquals("支付密码设置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		// The new password passes the checkout check and a different one is refused.
		assertTrue(checkPassword("112233").contains("\"datas\":1"));
		assertFalse(checkPassword("654321").contains("\"datas\":1"));
	}
}
