/*
 * Exercises DolceGabbanaActivity, a goods details screen built from an intent carrying goods_id
 * and ding_flag "false", against the shop server started before each test. open() builds the
 * activity and settles, so the goods reply has been applied before any check. texts() flattens a
 * view tree into bracketed texts, so a dialog's contents can be searched. The cart check reuses
 * GoodsDetailsJobsTest.cartList. Logging in through TestSupport.login before open is what switches
 * the buttons from starting LoginActivity to acting.
 */
package com.zenratro.android.ui.type;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.zenratro.android.R;
import com.zenratro.android.TestSupport;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.ui.mystore.LoginActivity;
import com.zenratro.android.ui.mystore.OrderConfirmActivity;

/**
 * The other details screen (DolceGabbanaActivity), opened by an intent with goods_id: load, its colour and size
 * pickers, add to cart, buy and the image-text page.
 */
@RunWith(RobolectricTestRunner.class)
public class DolceGabbanaJobsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	private static DolceGabbanaActivity open(String goodsId) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DolceGabbanaActivity.class);
		intent.putExtra("goods_id", goodsId);
		intent.putExtra("ding_flag", "false");
		DolceGabbanaActivity details = Robolectric.buildActivity(DolceGabbanaActivity.class, intent).setup().get();
		settle();
		return details;
	}

	/** The texts under a view, e.g. a dialog's. */
	private static String texts(View view) {
		// Each TextView becomes "[text]", a group concatenates its children depth-first with no
		// separator, and any other view adds nothing. For example, a dialog with a title and a
		// message gives "[title][message]".
		if (view instanceof TextView) {
			return "[" + ((TextView) view).getText() + "]";
		}
		String text = "";
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				text += texts(((ViewGroup) view).getChildAt(i));
			}
		}
		return text;
	}

	@Test
	public void loadsTheGoodsAndItsPickers() throws Exception {
		DolceGabbanaActivity details = open("5");
		assertTrue(show(details).contains("[羊毛双排扣大衣]"));
		// The sale price comes first, then the market price, in one string.
		assertTrue(show(details).contains("[￥1280.00] [￥1980.00]"));
		assertEquals(2, ((ViewFlipper) details.findViewById(R.id.viewflipper)).getChildCount());

		ViewGroup sizes = (ViewGroup) details.findViewById(R.id.sizeScrollView);
		// Picking size 2 selects it and leaves size 0 unselected, so one size is selected at a
		// time.
		sizes.getChildAt(2).findViewById(R.id.goodsSizeText).performClick();
		assertTrue(sizes.getChildAt(2).findViewById(R.id.goodsSizeText).isSelected());
		assertFalse(sizes.getChildAt(0).findViewById(R.id.goodsSizeText).isSelected());
		ViewGroup colours = (ViewGroup) details.findViewById(R.id.colorScrollView);
		colours.getChildAt(1).findViewById(R.id.colorImage).performClick();
		assertTrue(colours.getChildAt(1).findViewById(R.id.colorImage).isSelected());
		assertEquals("1", ShadowToast.getTextOfLatestToast());

		// a goods with specs loads too
		assertTrue(show(open("1")).contains("[真丝印花连衣裙]"));
	}

	@Test
	public void addToCartAndBuy() throws Exception {
		DolceGabbanaActivity loggedOut = open("7");
		loggedOut.findViewById(R.id.buttonAddShopCart).performClick();
		// A logged-out add starts LoginActivity instead of adding anything.
		assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

		MyApp app = TestSupport.login();
		// A fresh activity is opened after login, because the first one was built logged out.
		DolceGabbanaActivity details = open("7");
		details.findViewById(R.id.buttonAddShopCart).performClick();
		settle();
		// This screen confirms the add with a dialog rather than a toast, so the dialog's text is
		// searched.
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("商品已成功加入购物车"));
		assertTrue(GoodsDetailsJobsTest.cartList(app).contains("\"goods_id\":\"7\""));
		assertEquals(1, app.getCartItemCount());

		details.findViewById(R.id.buttonNowBuy).performClick();
		Intent confirm = shadowOf(details).getNextStartedActivity();
		assertEquals(OrderConfirmActivity.class.getName(), confirm.getComponent().getClassName());
		// cart_id joins the goods id and the quantity with a bar, so goods 7 with one piece gives
		// "7|1".
		assertEquals("7|1", confirm.getStringExtra("cart_id"));
	}

	@Test
	public void imageTextButtonOpensTheGoodsBody() throws Exception {
		DolceGabbanaActivity details = open("5");
		// The image-text button passes the goods body in the mobile_body extra. WebViewActivity
		// resolves in this package, since it is not imported.
		details.findViewById(R.id.goodsDetailImgs).performClick();
		Intent web = shadowOf(details).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
		assertTrue(web.getStringExtra("mobile_body").contains("羊毛双排扣大衣"));
	}
}
