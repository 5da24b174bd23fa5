/*
 * Drives the goods review screens against the test server started before each test. First it
 * checks the tab activity's five face counters and how a face switches tabs. Then it starts the
 * per-score list activity on its own to check paging and the empty view. Each screen is built from
 * an intent carrying goods_id, plus type for a list, and settle() runs after every step that loads
 * data, before any assertion reads the views. Every list check goes through list(), so all of them
 * look at goods 5.
 */
package com.zenratro.android.ui.type;

import static com.zenratro.android.TestSupport.settle;
import static com.zenratro.android.TestSupport.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenratro.android.R;
import com.zenratro.android.TestSupport;

/**
 * The reviews of a goods (GoodsEvaluateTabActivity): the count of each score on its face, each face's tab
 * listing that score's reviews page by page.
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsEvaluateJobsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	@Test
	public void scoreFacesShowTheirCountsAndSelectTheirTab() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsEvaluateTabActivity.class);
		intent.putExtra("goods_id", "5");
		// setup() takes the activity through create, start and resume, so whatever it asks for on
		// start has been sent by the time settle() runs.
		GoodsEvaluateTabActivity tabs = Robolectric.buildActivity(GoodsEvaluateTabActivity.class, intent).setup().get();
		settle();
		// goods 5: twelve of 5 stars, one of 3, one of 1
		assertEquals("12", ((TextView) tabs.findViewById(R.id.textSmileVery)).getText().toString());
		// The faces run from score 5 down to 1: the 12, 1 and 1 line up with 5, 3 and 1 stars, and
		// the zeros with 4 and 2 stars. A score with no reviews shows 0 rather than blank.
		assertEquals("0", ((TextView) tabs.findViewById(R.id.textSmile)).getText().toString());
		assertEquals("1", ((TextView) tabs.findViewById(R.id.textNormal)).getText().toString());
		assertEquals("0", ((TextView) tabs.findViewById(R.id.textCry)).getText().toString());
		assertEquals("1", ((TextView) tabs.findViewById(R.id.textAngry)).getText().toString());

		// a face selects its score's tab, and the counts are asked again
		tabs.findViewById(R.id.layoutNormal).performClick();
		// The click goes to the face's layout, not its count text, and the current tag must equal
		// the activity's constant for the 3-star tab.
		assertEquals(GoodsEvaluateTabActivity.TAB_TAG_NORMAL, tabs.getTabHost().getCurrentTabTag());
	}

	/**
	 * A tab's list, started with the intent its tab holds (goods_id, type). Robolectric cannot launch the
	 * activities a TabActivity embeds (LocalActivityManager), so the list is started on its own.
	 */
	@Test
	public void eachTabListsItsScorePageByPage() throws Exception {
		// Type "5" picks the 5-star reviews, which the counter above puts at twelve.
		Activity veryGood = list("5");
		ListView reviews = (ListView) veryGood.findViewById(R.id.goodsEvaluateListView);
		// ten reviews and the "more" footer, then the last two without it
		assertEquals(11, reviews.getCount());
		// Reaching the last row asks for page two, whose two reviews take the footer's place: 10 +
		// 2 = 12 rows.
		TypeJobsTest.scrollToEnd(reviews);
		settle();
		assertEquals(12, reviews.getCount());
		// A scroll past the last page must not add rows, so the count stays 12.
		TypeJobsTest.scrollToEnd(reviews);
		settle();
		assertEquals(12, reviews.getCount());

		// The single 3-star review is matched piece by piece in show()'s bracketed text: reviewer
		// and stars together, then the body.
		Activity normal = list("3");
		assertTrue(show(normal).contains("[路人甲  ★★★☆☆  "));
		assertTrue(show(normal).contains("[一般般，有点起球。]"));
		// Type "4" has no reviews (count 0 above), so the no-data view is shown.
		assertEquals(View.VISIBLE, list("4").findViewById(R.id.textNoNoDatas).getVisibility());
	}

	/**
	 * Builds a list activity the way its tab's intent would, always for goods 5, and settles so
	 * the first page is in before it returns.
	 */
	private static Activity list(String type) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsEvaluateListViewActivity.class);
		intent.putExtra("goods_id", "5");
		intent.putExtra("type", type);
		Activity list = Robolectric.buildActivity(GoodsEvaluateListViewActivity.class, intent).setup().get();
		settle();
		return list;
	}
}
