/*
 * Opens the help and about screens from the my-store menu of a HomeActivity that has no login, and
 * HelpFragment through MyApp.showFragment. setUp builds the home screen and the my-store fragment
 * again for each test. MyStoreJobsTest.clickMenu returns the intent the tapped entry started, and
 * that intent is built into the target activity. For the help pages only the URL handed to the
 * WebView is checked.
 */
package com.zenratro.android.ui.mystore;

import static com.zenratro.android.TestSupport.settle;
import static com.zenratro.android.TestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.os.Looper;
import android.webkit.WebView;

import com.zenratro.android.HomeActivity;
import com.zenratro.android.R;
import com.zenratro.android.TestSupport;
import com.zenratro.android.common.MyApp;
import com.zenratro.android.ui.home.HomeFragment;
import com.zenratro.android.ui.more.AboutActivity;

/** The help page and the about page, from the my-store menu; the help page also as a page of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class HelpAboutJobsTest {

	private HomeActivity home;
	private MyStoreFragment myStore;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		settle();
		myStore = MyStoreJobsTest.openMyStore(home);
	}

	@Test
	public void helpShowsTheHelpPageAndGoesBack() throws Exception {
		HelpActivity help = Robolectric.buildActivity(HelpActivity.class, MyStoreJobsTest.clickMenu(home, myStore, "帮助中心")).setup().get();
		assertTrue(show(help).contains("[常见问题]"));
		// Robolectric 的 WebView 不取网页：只看交给它的地址
		assertEquals("https://www.shop.example/mobile/help.html", shadowOf((WebView) help.findViewById(R.id.webviewHelp)).getLastLoadedUrl());
		help.findViewById(R.id.backImage).performClick();
		// The back image finishes the help activity.
		assertTrue(help.isFinishing());
	}

	@Test
	public void helpFragmentShowsTheShopHelpPageAndBackGoesHome() throws Exception {
		MyApp app = (MyApp) RuntimeEnvironment.getApplication();
		HelpFragment help = new HelpFragment();
		app.showFragment(help);
		// Idling the main looper after showFragment lets pending work run, so the fragment has a
		// view to search.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("https://www.shop.example/mobile/help.html", shadowOf((WebView) help.getView().findViewById(R.id.webviewHelp)).getLastLoadedUrl());
		help.getView().findViewById(R.id.backImage).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After back is clicked and the looper idles, content_frame holds a HomeFragment again.
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
	}

	@Test
	public void aboutShowsNameAndVersion() throws Exception {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class, MyStoreJobsTest.clickMenu(home, myStore, "关于我们")).setup().get();
		// The app name and the version line have to appear next to each other, each in brackets as
		// show renders them.
		assertTrue(show(about).contains("[真然商城] [版本号：1.0]"));
	}
}
