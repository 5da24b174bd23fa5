/*
 * Tests the voucher screens. The tab activity has three pages for unused, used and expired
 * vouchers. Since Robolectric's TabHost only keeps each tab's intent, every page is built from
 * that intent after its tab is clicked. The personal menu of HomeActivity shows a fragment listing
 * all vouchers. The paging tests share one move: lay the list out at a fixed size, select the last
 * row, idle the main looper and send the idle scroll state to the list's listener.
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

import shopserver.ShopServer;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.zenratro.android.HomeActivity;
import com.zenratro.android.R;
import com.zenratro.android.TestSupport;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.model.SlidingMenuItem;

/**
 * Vouchers: the three state tabs (unused, used, expired), each a paged list, and the personal menu's list of all.
 */
@RunWith(RobolectricTestRunner.class)
public class VoucherJobsTest {

	private MyApp app;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		app = TestSupport.login();
	}

	@Test
	public void tabsShowUnusedUsedAndExpiredVouchers() throws Exception {
		VoucherTabActivity tabs = Robolectric.buildActivity(VoucherTabActivity.class, new Intent(app, VoucherTabActivity.class)).setup().get();
		// The unused tab is current when the tab activity opens.
		VoucherItemActivity unused = current(tabs);
		assertTrue(show(unused).contains("[满300减30] [有效期:"));
		assertTrue(show(unused).contains("[未使用]"));
		// Counts in the three tabs: one unused, a full page of ten used, and one expired voucher.
		assertEquals(1, unused.listView.getAdapter().getCount());

		tabs.findViewById(R.id.vouchers_index_yishiyong).performClick();
		VoucherItemActivity used = current(tabs);
		assertEquals(10, used.listView.getAdapter().getCount());
		assertTrue(show(used).contains("[已使用]"));

		tabs.findViewById(R.id.vouchers_index_yiguoqi).performClick();
		VoucherItemActivity expired = current(tabs);
		assertTrue(show(expired).contains("[满100减10] [有效期:"));
		assertTrue(show(expired).contains("[已过期]"));
		assertEquals(1, expired.listView.getAdapter().getCount());
	}

	@Test
	public void usedTabLoadsTheNextPageAtTheEnd() throws Exception {
		VoucherTabActivity tabs = Robolectric.buildActivity(VoucherTabActivity.class, new Intent(app, VoucherTabActivity.class)).setup().get();
		tabs.findViewById(R.id.vouchers_index_yishiyong).performClick();
		VoucherItemActivity used = current(tabs);
		scrollToEnd(used.listView);
		settle();
		// One scroll to the end adds the one voucher left on the next page.
		assertEquals(11, used.listView.getAdapter().getCount());
		scrollToEnd(used.listView);
		settle();
		// A second scroll at the end adds nothing. There is no further page, and loading again
		// does not repeat rows.
		assertEquals(11, used.listView.getAdapter().getCount());
	}

	@Test
	public void personalMenuVouchersItemListsAllVouchersPaged() throws Exception {
		// Set before HomeActivity is built, so the home screen reads the flag on creation.
		app.setCheckLogin(true);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		settle();
		click((ListView) home.findViewById(R.id.left_menu_list), "个人中心");
		click((ListView) home.findViewById(R.id.mystore_menu_list), "优惠券");
		settle();
		// The voucher list is placed as a fragment in content_frame.
		VoucherListFragment fragment = (VoucherListFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
		String page = show(home);
		assertTrue(page.contains("[优惠券]"));
		assertTrue(page.contains("[满300减30] [有效期:"));
		assertTrue(page.contains("[已使用]"));
		assertEquals(10, fragment.listView.getAdapter().getCount());

		scrollToEnd(fragment.listView);
		settle();
		// Ten rows on the first page; the scroll brings three more, for thirteen.
		assertEquals(13, fragment.listView.getAdapter().getCount());
	}

	@Test
	public void failedLoadClosesItsProgressDialog() throws Exception {
		app.setCheckLogin(true);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		settle();
		click((ListView) home.findViewById(R.id.left_menu_list), "个人中心");
		// The server is taken down after the personal menu opens and before the voucher item is
		// clicked, so only the voucher load fails.
		ShopServer.setDown("true");
		click((ListView) home.findViewById(R.id.mystore_menu_list), "优惠券");
		settle();
		// The latest dialog is the load's progress dialog. It must be dismissed even when the
		// request fails.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** The current tab's page: Robolectric's TabHost only keeps the tab's Intent, so it is started from that. */
	private static VoucherItemActivity current(VoucherTabActivity tabs) throws Exception {
		ShadowTabHost host = Shadow.extract(tabs.getTabHost());
		ShadowTabHost.ShadowTabSpec spec = Shadow.extract(host.getCurrentTabSpec());
		VoucherItemActivity page = Robolectric.buildActivity(VoucherItemActivity.class, spec.getContentAsIntent()).setup().get();
		// Lets the page's first load finish before it is returned.
		settle();
		return page;
	}

	/** Scrolls the list to its last row and lets it come to rest, as a user's fling does. */
	private static void scrollToEnd(ListView list) {
		// Fixes the list at 480 by 800 and lays it out, so it has real rows for the selection
		// below to act on.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
		list.setSelection(list.getCount() - 1);
		// Runs the work that the selection queued on the main looper.
		shadowOf(Looper.getMainLooper()).idle();
		// Calls the scroll listener the screen registered, with the idle state its paging code
		// reacts to.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Taps the menu row with that label. */
	private static void click(ListView menu, String label) {
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			// Every adapter item must be a SlidingMenuItem; labels are compared exactly.
			if (label.equals(((SlidingMenuItem) menu.getAdapter().getItem(i)).getName())) {
				shadowOf(menu).performItemClick(i);
				return;
			}
		}
		// A missing label fails the test, instead of leaving the click undone without notice.
		throw new AssertionError("no menu item " + label);
	}
}
