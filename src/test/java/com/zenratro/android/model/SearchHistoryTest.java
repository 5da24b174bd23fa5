/*
 * Exercises the Search model's static helpers on the history database of the Robolectric
 * Application. The tests cover saving keywords, listing them newest first with duplicates
 * collapsed, deleting one row, one keyword or everything, and reading the rows back after the
 * database helper is closed.
 */
package com.zenratro.android.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;

/**
 * 搜索历史：保存、去重、顺序、删除，以及重新打开数据库后仍在
 */
@RunWith(RobolectricTestRunner.class)
public class SearchHistoryTest {

	private Application app;

	@Before
	public void init() {
		// MyApp.onCreate has opened the history database of this Application
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Reduces the queried rows to their keyword strings, in the order searchQueryList returns
	 * them.
	 */
	private static List<String> keywords() {
		List<String> list = new ArrayList<String>();
		for (Search search : Search.searchQueryList()) {
			list.add(search.searchKeyWord);
		}
		return list;
	}

	@Test
	public void newestFirstAndEachKeywordOnce() {
		Search.searchSava(new Search("T恤"));
		Search.searchSava(new Search("鞋"));
		Search.searchSava(new Search("帽子"));
		Search.searchSava(new Search("T恤"));
		// Saving T恤 a second time moves it to the front instead of adding another row, so three
		// keywords remain.
		assertEquals(Arrays.asList("T恤", "帽子", "鞋"), keywords());
	}

	@Test
	public void deleteOneAndDeleteAll() {
		Search.searchSava(new Search("T恤"));
		Search.searchSava(new Search("鞋"));
		Search.searchSava(new Search("帽子"));
		// FragmentSearchListener drops the oldest row as listed
		List<Search> list = Search.searchQueryList();
		// The last row listed is the oldest, so deleting it removes T恤 and leaves the two newer
		// keywords.
		list.get(list.size() - 1).delete();
		assertEquals(Arrays.asList("帽子", "鞋"), keywords());
		Search.deleteKeyWord("帽子");
		assertEquals(Arrays.asList("鞋"), keywords());
		Search.deleteAll();
		assertEquals(new ArrayList<String>(), keywords());
	}

	@Test
	public void historySurvivesReopeningTheDatabase() {
		Search.searchSava(new Search("T恤"));
		Search.searchSava(new Search("鞋"));
		// a restart: the open database goes away, the file of this Application stays
		HistoryDbHelper.getInstance().close();
		assertTrue(app.getDatabasePath("history.db").exists());
		assertEquals(Arrays.asList("鞋", "T恤"), keywords());
	}
}
