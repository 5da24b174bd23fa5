/*
 * Checks where two home-page pictures lead. setUp() starts the test server and builds and settles
 * one HomeActivity per test, so its pictures are loaded before the tap. Each test taps one
 * picture, takes the started intent, builds the target activity from it and checks what that
 * activity shows.
 */
package com.zenratro.android.ui.type;

import static com.zenratro.android.TestSupport.settle;
import static com.zenratro.android.TestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.zenratro.android.HomeActivity;
import com.zenratro.android.R;
import com.zenratro.android.TestSupport;
import com.zenratro.android.ui.home.SubjectWebActivity;

/**
 * What the home page's pictures open in this area: a keyword's goods list (GoodsTabActivity) and a subject page
 * (SubjectWebActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class HomeOpensJobsTest {

	private HomeActivity home;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		settle();
	}

	@Test
	public void keywordPictureOpensThatKeywordsGoods() throws Exception {
		// home2's upper rectangle: keyword 衬衫
		home.findViewById(R.id.ImageViewRectangle1).performClick();
		// The tap only records an intent, so the goods list is built from it by hand and settled
		// before its goods are read.
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(GoodsTabActivity.class.getName(), open.getComponent().getClassName());
		Activity list = Robolectric.buildActivity(GoodsTabActivity.class, open).setup().get();
		settle();
		assertTrue(show(list).contains("[衬衫]"));
		// Keyword 衬衫 yields goods 8 and 13, in that order.
		assertEquals(Arrays.asList("8", "13"), GoodsListJobsTest.shownGoods(list));
	}

	@Test
	public void specialPictureOpensTheSubjectPage() throws Exception {
		// home2's square: special 1
		home.findViewById(R.id.ImageViewSquare).performClick();
		Intent open = shadowOf(home).getNextStartedActivity();
		assertEquals(SubjectWebActivity.class.getName(), open.getComponent().getClassName());
		// No settle() is needed, because the check reads the address the WebView was asked to
		// load, not any loaded content.
		Activity subject = Robolectric.buildActivity(SubjectWebActivity.class, open).setup().get();
		WebView page = (WebView) subject.findViewById(R.id.subjectWebView);
		// special_id in the address is the special the square picture carries.
		assertEquals("https://www.shop.example/mobile/index.php?act=index&op=special&special_id=1", shadowOf(page).getLastLoadedUrl());
		assertTrue(show(subject).contains("[专题]"));
	}
}
