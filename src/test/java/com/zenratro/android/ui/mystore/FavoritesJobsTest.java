/*
 * Logs in during setUp, adds two favorites through the favorites API, then opens the favorites
 * list screen and deletes one row in edit mode. The call helper posts any favorites op with the
 * login key and a goods id. The final favorites_list call checks the server side after the delete
 * made in the UI.
 */
package com.zenratro.android.ui.mystore;

import static com.zenratro.android.TestSupport.settle;
import static com.zenratro.android.TestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.zenratro.android.R;
import com.zenratro.android.TestSupport;
import com.zenratro.android.common.HttpFetcher;
import com.zenratro.android.common.MyApp;

/** The member's favorites: listed, and one deleted in edit mode. */
@RunWith(RobolectricTestRunner.class)
public class FavoritesJobsTest {

	private MyApp app;

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
		app = TestSupport.login();
	}

	private String call(String op, String goodsId) throws Exception {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("key", app.getLoginKey());
		params.put("goods_id", goodsId);
		return HttpFetcher.post("https://www.shop.example/mobile/index.php?act=member_favorites&op=" + op, params);
	}

	@Test
	public void listsFavoritesAndDeletesOne() throws Exception {
		call("favorites_add", "1");
		call("favorites_add", "5");
		FavoritesListActivity screen = Robolectric.buildActivity(FavoritesListActivity.class, new Intent(app, FavoritesListActivity.class)).setup().get();
		settle();
		ListView list = (ListView) screen.findViewById(R.id.listViewFavorites);
		assertEquals(2, list.getCount());
		// getView with no convert view builds row 0, so that row can be passed back once edit mode
		// is on.
		View row = list.getAdapter().getView(0, null, list);
		assertTrue(show(screen).contains("[羊毛双排扣大衣]"));

		screen.findViewById(R.id.textEdit).performClick();
		// Passing the earlier row as the convert view rebinds it in edit mode, where the delete
		// button shows.
		View delete = list.getAdapter().getView(0, row, list).findViewById(R.id.imageFacoritesDeleteButton);
		assertEquals(View.VISIBLE, delete.getVisibility());
		delete.performClick();
		settle();
		assertEquals(1, list.getCount());
		// favorites_list uses no goods id, so an empty one is sent.
		String left = call("favorites_list", "");
		assertTrue(left.contains("\"goods_id\":\"1\""));
		// Goods 1 is left and goods 5 is gone, so row 0 held goods 5.
		assertFalse(left.contains("\"goods_id\":\"5\""));
	}
}
