/*
 * Checks keyword search from the standalone SearchActivity and from the search fragment inside
 * HomeActivity, against the shop server started before each test. search() types a keyword, taps
 * the search button and returns the intent that tap started, or null when nothing started.
 * history() reads the keywords back from the history list's adapter. The first test shows that the
 * history outlives its activity, because a fresh SearchActivity built after the first is destroyed
 * still lists the keywords. The home test checks the ten-entry cap and that a keyword searched
 * again moves to the top.
 */
package com.zenratro.android.ui.search;

import static com.zenratro.android.TestSupport.settle;
import static com.zenratro.android.TestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zenratro.android.HomeActivity;
import com.zenratro.android.R;
import com.zenratro.android.TestSupport;
import com.zenratro.android.model.Search;
import com.zenratro.android.ui.type.GoodsListJobsTest;
import com.zenratro.android.ui.type.GoodsTabActivity;

/**
 * Searching from SearchActivity and from SearchFragment in the home screen: a keyword opens its goods, the history
 * keeps it, a history tap searches again, clear empties it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchJobsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	/** The keywords the history list holds, top first. */
	private static List<String> history(ListView list) {
		List<String> keywords = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each adapter item is a Search, and its searchKeyWord field is read directly.
			keywords.add(((Search) list.getAdapter().getItem(i)).searchKeyWord);
		}
		return keywords;
	}

	private static Intent search(Activity screen, String keyword) {
		((EditText) screen.findViewById(R.id.editSearch)).setText(keyword);
		screen.findViewById(R.id.textSearchButton).performClick();
		// Returns null when the tap started nothing, as with an empty keyword.
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void searchScreenOpensGoodsAndKeepsHistory() throws Exception {
		ActivityController<SearchActivity> first = Robolectric.buildActivity(SearchActivity.class).setup();
		SearchActivity screen = first.get();
		// An empty keyword starts no activity and only toasts.
		assertNull(search(screen, ""));
		assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

		Intent open = search(screen, "连衣裙");
		assertEquals(GoodsTabActivity.class.getName(), open.getComponent().getClassName());
		Activity list = Robolectric.buildActivity(GoodsTabActivity.class, open).setup().get();
		settle();
		// show renders each text in brackets, so "[连衣裙]" means the keyword is displayed on the
		// results screen.
		assertTrue(show(list).contains("[连衣裙]"));
		// The results are split across two columns, which together hold six goods.
		assertEquals(6, ((android.view.ViewGroup) list.findViewById(R.id.column1)).getChildCount()
				+ ((android.view.ViewGroup) list.findViewById(R.id.column2)).getChildCount());
		// 连衣裙 is searched again after 外套, so the history must hold it once, on top.
		search(screen, "外套");
		search(screen, "连衣裙");
		// The first activity is taken through pause, stop and destroy before a new one is built,
		// so the history has to survive the activity.
		first.pause().stop().destroy();

		// opened again: the history, each keyword once, newest first
		SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// Clicking the edit box reveals the history layout.
		again.findViewById(R.id.editSearch).performClick();
		assertEquals(View.VISIBLE, again.findViewById(R.id.historyLayout).getVisibility());
		ListView rows = (ListView) again.findViewById(R.id.searchListView);
		assertEquals(Arrays.asList("连衣裙", "外套"), history(rows));

		// Tapping row 1 repeats the search for 外套, which arrives in the keyword extra.
		shadowOf(rows).performItemClick(1);
		Intent repeat = shadowOf(again).getNextStartedActivity();
		assertEquals("外套", repeat.getStringExtra("keyword"));

		again.findViewById(R.id.clear_button).performClick();
		// Clear empties the list at once, and the SearchActivity built next also starts empty.
		assertEquals(0, rows.getAdapter().getCount());
		SearchActivity cleared = Robolectric.buildActivity(SearchActivity.class).setup().get();
		assertEquals(0, history((ListView) cleared.findViewById(R.id.searchListView)).size());
	}

	@Test
	public void searchInTheHomeKeepsTenNewestAndSearchesAgain() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		settle();
		// the left menu's 搜索
		shadowOf((ListView) home.findViewById(R.id.left_menu_list)).performItemClick(6);
		// Runs what the menu click posted to the main thread before the search button is used.
		shadowOf(Looper.getMainLooper()).idle();
		home.findViewById(R.id.search_button).performClick();
		assertEquals("搜索内容不能为空", ShadowToast.getTextOfLatestToast());

		// Eleven searches, one more than the history keeps.
		for (int i = 1; i <= 11; i++) {
			((EditText) home.findViewById(R.id.search_editText)).setText("衬衫" + i);
			home.findViewById(R.id.search_button).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			// the list of that keyword, whose back returns to the search
			assertTrue(show(home).contains("[衬衫" + i + "]"));
			// backImage leaves the results list and returns to the search view for the next
			// keyword.
			home.findViewById(R.id.backImage).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
		home.findViewById(R.id.search_editText).requestFocus();
		assertEquals(View.VISIBLE, home.findViewById(R.id.history_Layout).getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.clear_button).getVisibility());
		ListView rows = (ListView) home.findViewById(R.id.search_ListView);
		// Only the ten newest remain, so 衬衫1, the oldest, has been dropped.
		assertEquals(Arrays.asList("衬衫11", "衬衫10", "衬衫9", "衬衫8", "衬衫7", "衬衫6", "衬衫5", "衬衫4", "衬衫3", "衬衫2"),
				history(rows));

		((EditText) home.findViewById(R.id.search_editText)).setText("衬衫");
		home.findViewById(R.id.search_button).performClick();
		settle();
		assertTrue(show(home).contains("[衬衫]"));
		home.findViewById(R.id.backImage).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		rows = (ListView) home.findViewById(R.id.search_ListView);
		// 衬衫 is new, so it takes the top, and 衬衫2 drops out to keep the size at 10.
		assertEquals("衬衫", history(rows).get(0));
		assertEquals(10, history(rows).size());

		shadowOf(rows).performItemClick(0);
		settle();
		// 衬衫: the class 衬衫 (13) and the goods named so (8)
		assertEquals(Arrays.asList("8", "13"), GoodsListJobsTest.shownGoods(home));

		home.findViewById(R.id.backImage).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Clear empties the list and also hides the clear button itself.
		home.findViewById(R.id.clear_button).performClick();
		assertEquals(0, ((ListView) home.findViewById(R.id.search_ListView)).getAdapter().getCount());
		assertEquals(View.GONE, home.findViewById(R.id.clear_button).getVisibility());
	}
}
