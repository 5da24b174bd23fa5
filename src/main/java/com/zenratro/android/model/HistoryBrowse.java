/*
 * Removes every browsing-history row by deleting from the table with no where clause.
 * HistoryDbHelper.init must run first, or getInstance throws.
 */
package com.zenratro.android.model;

import android.database.sqlite.SQLiteDatabase;

/**
 * 浏览历史，保存在本地数据库中
 */
public class HistoryBrowse {

	/**
	 * 清空浏览历史
	 */
	public static void deleteAll() {
		SQLiteDatabase db = HistoryDbHelper.getInstance().getWritableDatabase();
		db.delete(HistoryDbHelper.TABLE_HISTORY_BROWSE, null, null);
	}
}
