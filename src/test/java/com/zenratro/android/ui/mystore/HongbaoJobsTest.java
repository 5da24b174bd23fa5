/*
 * Logs in with auto-login kept, builds HomeActivity, and opens the red-packet log fragment from
 * two different menus. It checks the balance, the first page of ten entries, and the next page
 * loaded when the list is scrolled to its end. Fragments are read back from content_frame after
 * settle. The scroll test lays the list out itself and calls its scroll listener directly. The
 * last test marks the server down before the load and checks that the progress dialog is closed
 * after the failure.
 */
package com.zenratro.android.ui.mystore;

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
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zenratro.android.HomeActivity;
import com.zenratro.android.R;
import com.zenratro.android.TestSupport;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.model.HongbaoList;
import com.zenratro.android.model.SlidingMenuItem;

/**
 * Red packets: the balance and the paged log, opened from my store and from the personal menu.
 */
@RunWith(RobolectricTestRunner.class)
public class HongbaoJobsTest {

	private MyApp app;
	private HomeActivity home;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		app = TestSupport.login();
		app.setCheckLogin(true);
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		settle();
	}

	@Test
	public void myStoreRedPacketsShowBalanceAndLog() throws Exception {
		// Tapping the avatar opens my store, whose menu rows are maps keyed by "text".
		home.findViewById(R.id.touxiang).performClick();
		settle();
		ListView menu = (ListView) home.findViewById(R.id.mystoreListView);
		for (int i = 0; i < menu.getCount(); i++) {
			if ("我的红包".equals(((HashMap<?, ?>) menu.getItemAtPosition(i)).get("text"))) {
				// The row view comes from the adapter because the menu list has not been laid out.
				menu.performItemClick(menu.getAdapter().getView(i, null, menu), i, menu.getItemIdAtPosition(i));
			}
		}
		settle();
		HongbaoListFragment fragment = (HongbaoListFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		String page = show(home);
		assertTrue(page.contains("[红包余额：] [¥10.00]"));
		assertTrue(page.contains("[订单使用红包]"));
		assertTrue(page.contains("[¥-1.00]"));
		// The first page holds ten log entries.
		assertEquals(10, fragment.listViewHongbao.getAdapter().getCount());
	}

	@Test
	public void personalMenuRedPacketsPageTheLogAtTheEnd() throws Exception {
		click((ListView) home.findViewById(R.id.left_menu_list), "个人中心");
		click((ListView) home.findViewById(R.id.mystore_menu_list), "红包");
		settle();
		HongbaoListFragment fragment = (HongbaoListFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		assertTrue(show(home).contains("[红包余额：] [¥10.00]"));
		ListView log = fragment.listViewHongbao;
		assertEquals(10, log.getAdapter().getCount());

		// Layout is needed so that setSelection and the scroll listener see real positions; the
		// idle lets the selection apply before the listener hears that scrolling stopped.
		log.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		log.layout(0, 0, 480, 800);
		log.setSelection(log.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// An idle scroll state at the last row asks for the next page; after settle the adapter
		// holds 11 rows.
		shadowOf(log).getOnScrollListener().onScrollStateChanged(log, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		settle();
		assertEquals(11, log.getAdapter().getCount());
		HongbaoList first = (HongbaoList) log.getAdapter().getItem(10);
		// Row 10, the first row of the new page, is the sign-up red packet of 10.00.
		assertEquals("注册送红包", first.getHongbao_desc());
		assertEquals("10.00", first.getHongbao_amount());
	}

	@Test
	public void failedLoadClosesItsProgressDialog() throws Exception {
		click((ListView) home.findViewById(R.id.left_menu_list), "个人中心");
		// The server goes down after the personal menu is open but before the red-packet load
		// starts, so only that load fails.
		ShopServer.setDown("true");
		click((ListView) home.findViewById(R.id.mystore_menu_list), "红包");
		settle();
		// The dialog shown for the load must be dismissed once the load has failed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** Taps the menu row with that label. */
	private static void click(ListView menu, String label) {
		// Rows are matched by SlidingMenuItem name, and the first match is clicked through the
		// shadow, which needs no row view. An AssertionError is thrown when no row matches.
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			if (label.equals(((SlidingMenuItem) menu.getAdapter().getItem(i)).getName())) {
				shadowOf(menu).performItemClick(i);
				return;
			}
		}
		throw new AssertionError("no menu item " + label);
	}
}
