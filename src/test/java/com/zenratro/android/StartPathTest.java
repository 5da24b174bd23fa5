/*
 * Follows the launch path: StartActivity, then GuideActivity on the first start, then
 * HomeActivity, or straight to home once the guide has been shown. Each step advances the main
 * looper's clock and builds the activity that the previous one started. The guide is paged through
 * and printed with show(), and the home screen is saved as a PNG under target. Native graphics
 * mode makes views measure and draw at real sizes, which the text checks and the screenshot rely
 * on. The video test lets a one-second clip finish before the three-second wait runs out.
 */
package com.zenratro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import static com.zenratro.android.TestSupport.settle;
import static com.zenratro.android.TestSupport.show;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.SurfaceView;
import android.view.View;

import com.zenratro.android.common.MyApp;

/**
 * The start as a user sees it: the launcher's splash, the guide on the first start, then the home screen.
 * Also the README's start command: it prints what each screen shows and writes target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartPathTest {

	@BeforeClass
	public static void startServer() throws Exception {
		TestSupport.startServer();
	}

	@Test
	public void firstStartShowsGuideThenHome() throws Exception {
		Activity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		show(splash);
		Intent guideIntent = next(splash);
		assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());

		Activity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
		show(guide);
		ViewPager pages = (ViewPager) guide.findViewById(R.id.guidePages);
		assertEquals(3, pages.getAdapter().getCount());
		for (int page = 1; page < 3; page++) { // 翻到最后一页：引导页还在，等按开始按钮
			pages.setCurrentItem(page);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			pages.computeScroll(); // 屏幕绘制下一帧时滑动结束
			show(guide);
		}
		assertNull(shadowOf(guide).getNextStartedActivity());
		guide.findViewById(R.id.guide_button).performClick();
		Intent homeIntent = shadowOf(guide).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), homeIntent.getComponent().getClassName());

		Activity home = Robolectric.buildActivity(HomeActivity.class, homeIntent).setup().get();
		settle();
		String shown = show(home);
		assertTrue(shown, shown.contains("[新品上市]") && shown.contains("[为你推荐]")); // 首页的板块从商城取到了
		screenshot(home, new File("target/home.png"));
	}

	@Test
	public void laterStartGoesStraightHome() {
		((MyApp) org.robolectric.RuntimeEnvironment.getApplication()).setGuideShown(true);
		Activity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals(HomeActivity.class.getName(), next(splash).getComponent().getClassName());
	}

	@Test
	public void splashVideoPlaysAndItsEndOpensTheNextScreen() {
		// Every media source reports a duration of 1000 ms with no preparation delay, so playback
		// completes after one second.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		StartActivity splash = Robolectric.buildActivity(StartActivity.class).setup().get();
		// The surface callback is called directly, and the player must be playing right after it
		// returns.
		splash.surfaceCreated(((SurfaceView) splash.findViewById(R.id.surface)).getHolder()); // 宿主：画面已就绪
		assertTrue(splash.mediaPlayer.isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // 一秒的视频放完，早于三秒的等待
		assertEquals(GuideActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	/** 闪屏页等待后打开的下一页 */
	private static Intent next(Activity splash) {
		// Three seconds of looper time covers the splash's wait. The result is null if nothing
		// started by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return shadowOf(splash).getNextStartedActivity();
	}

	static void screenshot(Activity activity, File file) throws Exception {
		View root = activity.getWindow().getDecorView();
		// The decor view must already be laid out, since createBitmap throws at zero width or
		// height.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(file);
		// PNG is lossless, so the quality value 100 has no effect here.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("== screenshot: " + file.getAbsolutePath());
	}
}
