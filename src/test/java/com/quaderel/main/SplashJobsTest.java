/*
 * Drives the home screen's right menu in Robolectric and follows the screens it opens. The AR
 * splash entry must show a progress bar with max 100, log that the SDK libraries loaded, start the
 * channel screen once and finish. A failing cloud plugin init must toast its error code, and the
 * AR scan entry must open a screen whose back image finishes it.
 */
package com.quaderel.main;

import static com.zenratro.android.TestSupport.settle;
import static com.zenratro.android.TestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.velrora.cloud.plugin.VelroraCloudPlugin;
import com.zenratro.android.HomeActivity;
import com.zenratro.android.R;
import com.zenratro.android.TestSupport;
import com.zenratro.android.gallant.GallatActivity;
import com.zenratro.android.model.SlidingMenuItem;

/** 右侧菜单的“IBUTERFLY”（AR启动页，初始化velrora后进入频道）和“AR扫一扫” */
@RunWith(RobolectricTestRunner.class)
public class SplashJobsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@Test
	public void butterflyItemOpensSplashThatStartsTheChannelOnce() throws Exception {
		Intent intent = openFromRightMenu("butterfly");
		assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
		// setup() takes the activity through create, start and resume, so its views exist for the
		// checks.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
		ProgressBar bar = (ProgressBar) splash.findViewById(R.id.progressBar_spa);
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(100, bar.getMax());

		settle();
		assertTrue(ShadowLog.getLogsForTag("VelroraSDK").get(0).msg.startsWith("VelroraSDK libs loaded for "));
		Intent main = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The splash must finish itself once it has started the channel screen.
		assertTrue(splash.isFinishing());
		// 1秒后的延时消息不再打开第二个主界面
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// A second started activity here would mean the delayed message still launched the channel
		// screen again.
		assertNull(shadowOf(splash).getNextStartedActivity());

		// The channel screen is built from the exact intent the splash sent, and it must show the
		// channel text.
		Activity channel = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		assertTrue(show(channel).contains("频道：365541"));
	}

	@Test
	public void failingCloudPluginInitShowsItsError() throws Exception {
		// Forces the next plugin init to report error 3; the toast must then carry that code.
		VelroraCloudPlugin.setNextResult(3);
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		settle();
		assertEquals("云插件初始化失败（错误码：3）", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void arScanItemOpensItsScreen() throws Exception {
		Intent intent = openFromRightMenu("scan_ar");
		assertEquals(GallatActivity.class.getName(), intent.getComponent().getClassName());
		Activity scan = Robolectric.buildActivity(GallatActivity.class, intent).setup().get();
		assertTrue(show(scan).contains("拍一拍"));
		// Clicking the back image must finish the scan screen.
		scan.findViewById(R.id.imageBack).performClick();
		assertTrue(scan.isFinishing());
	}

	/** 首页打开右侧菜单，点 type 这一项，返回打开的页面 */
	private static Intent openFromRightMenu(String type) throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		settle();
		home.findViewById(R.id.rightmenu).performClick();
		ListView menu = (ListView) home.findViewById(R.id.right_menu_list);
		// Every item whose type matches is clicked. When none matches, no activity starts and the
		// returned intent is null.
		for (int i = 0; i < menu.getAdapter().getCount(); i++) {
			if (type.equals(((SlidingMenuItem) menu.getAdapter().getItem(i)).getType())) {
				// The view argument is null, and the position and id passed to the click listener
				// are both i.
				menu.performItemClick(null, i, i);
			}
		}
		return shadowOf(home).getNextStartedActivity();
	}
}
