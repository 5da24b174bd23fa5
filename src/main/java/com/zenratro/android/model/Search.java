/*
 * Keeps search keywords in a local SQLite table opened through HistoryDbHelper. searchSava writes
 * a keyword, searchQueryList reads keywords newest first, and delete, deleteKeyWord and deleteAll
 * remove rows. A Search knows its row id only after it has been saved or read back, and until then
 * deletion falls back to matching the keyword.
 */
package com.zenratro.android.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史，保存在本地数据库中
 */
public class Search {
	private long id = -1;
	public String searchKeyWord;

	public Search(String searchKeyWord) {
		this.searchKeyWord = searchKeyWord;
	}

	/**
	 * 删除这条记录
	 */
	public void delete() {
		SQLiteDatabase db = HistoryDbHelper.getInstance().getWritableDatabase();
		// id stays -1 for an object that was never saved, and also when insert failed, since
		// SQLiteDatabase.insert returns -1 on error.
		if (id >= 0) {
			db.delete(HistoryDbHelper.TABLE_SEARCH, "_id = ?", new String[] { String.valueOf(id) });
		} else {
			deleteKeyWord(searchKeyWord);
		}
	}

	/**
	 * 保存搜索关键字，相同的关键字只保留最新的一条
	 */
	public static void searchSava(Search search) {
		SQLiteDatabase db = HistoryDbHelper.getInstance().getWritableDatabase();
		db.beginTransaction();
		try {
			// Removing the old row first keeps one row per keyword, and the new insert puts it at
			// the front of the "_id DESC" order.
			db.delete(HistoryDbHelper.TABLE_SEARCH, "keyword = ?", new String[] { search.searchKeyWord });
			ContentValues values = new ContentValues();
			values.put("keyword", search.searchKeyWord);
			search.id = db.insert(HistoryDbHelper.TABLE_SEARCH, null, values);
			db.setTransactionSuccessful();
		} finally {
			// If setTransactionSuccessful was not reached, endTransaction rolls back, so a failure
			// leaves neither the delete nor the insert applied.
			db.endTransaction();
		}
	}

	/**
	 * 搜索历史，最新的在前
	 */
	public static List<Search> searchQueryList() {
		List<Search> list = new ArrayList<Search>();
		SQLiteDatabase db = HistoryDbHelper.getInstance().getReadableDatabase();
		Cursor cursor = db.query(HistoryDbHelper.TABLE_SEARCH, new String[] { "_id", "keyword" },
				null, null, null, null, "_id DESC");
		try {
			while (cursor.moveToNext()) {
				// Column indexes 0 and 1 follow the projection order: _id, then keyword.
				Search search = new Search(cursor.getString(1));
				search.id = cursor.getLong(0);
				list.add(search);
			}
		} finally {
			// Closing in finally releases the cursor even if reading a row throws.
			cursor.close();
		}
		return list;
	}

	/**
	 * 删除某个关键字
	 */
	public static void deleteKeyWord(String keyWord) {
		SQLiteDatabase db = HistoryDbHelper.getInstance().getWritableDatabase();
		db.delete(HistoryDbHelper.TABLE_SEARCH, "keyword = ?", new String[] { keyWord });
	}

	/**
	 * 清空搜索历史
	 */
	public static void deleteAll() {
		SQLiteDatabase db = HistoryDbHelper.getInstance().getWritableDatabase();
		db.delete(HistoryDbHelper.TABLE_SEARCH, null, null);
	}
}
