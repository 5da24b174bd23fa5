/*
 * Fills the photo cache and the browse history, then clears the cache from the my-store menu and
 * checks that both are emptied. The test writes an empty file into CacheDirs.photoCacheDir and
 * inserts one history_browse row through its own database handle. It then taps the menu entry,
 * confirms the dialog and settles before checking the toast, the file and the table.
 */
package com.zenratro.android.ui.mystore;

import static com.zenratro.android.TestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.zenratro.android.HomeActivity;
import com.zenratro.android.R;
import com.zenratro.android.TestSupport;
import com.zenratro.android.common.CacheDirs;
import com.zenratro.android.model.Search;

/** Clearing the cache from the my-store menu: the cached files and the browse history are gone. */
@RunWith(RobolectricTestRunner.class)
public class ClearCacheJobsTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.startServer();
	}

	private static SQLiteDatabase historyDb() {
		Search.searchQueryList(); // 打开（必要时建立）历史库
		// A separate read-write handle opened by path, so the test can insert and query rows
		// directly.
		return SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("history.db").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	@Test
	public void cacheFilesAndBrowseHistoryAreGone() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		settle();
		File photo = new File(CacheDirs.photoCacheDir, "a.jpg");
		photo.getParentFile().mkdirs();
		new FileOutputStream(photo).close();
		SQLiteDatabase db = historyDb();
		ContentValues row = new ContentValues();
		row.put("goods_id", "1");
		row.put("add_time", 1);
		db.insert("history_browse", null, row);

		MyStoreFragment myStore = MyStoreJobsTest.openMyStore(home);
		MyStoreJobsTest.clickMenu(home, myStore, "清除缓存");
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		settle();
		assertEquals("清除缓存成功", ShadowToast.getTextOfLatestToast());
		assertFalse(photo.exists());
		// The handle opened before the clear still reads the same file, so a count of zero means
		// the clear removed the row.
		assertEquals(0, db.rawQuery("SELECT * FROM history_browse", null).getCount());
	}
}
