/*
 * Owns one process-wide SQLiteOpenHelper for a local database with two tables. init creates or
 * replaces the shared instance, and getInstance hands it to same-package callers but throws until
 * init has run. onCreate builds both tables the first time the database is created.
 */
package com.zenratro.android.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地历史记录数据库：搜索历史（Search）和浏览历史（HistoryBrowse）。
 * 在 Application 的 onCreate 中调用 init 打开。
 */
public class HistoryDbHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "history.db";
	private static final int DB_VERSION = 1;

	static final String TABLE_SEARCH = "search";
	static final String TABLE_HISTORY_BROWSE = "history_browse";

	private static HistoryDbHelper instance;

	private final Context context;

	private HistoryDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.context = context;
	}

	public static synchronized void init(Context context) {
		// Only the application context is stored, never the one passed in. A call with a different
		// application context closes the old helper before replacing it, while repeat calls with
		// the same one do nothing.
		if (instance == null || instance.context != context.getApplicationContext()) {
			if (instance != null) {
				instance.close();
			}
			instance = new HistoryDbHelper(context.getApplicationContext());
		}
	}

	static synchronized HistoryDbHelper getInstance() {
		if (instance == null) {
			throw new IllegalStateException("HistoryDbHelper.init() has not been called");
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_SEARCH
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT NOT NULL)");
		db.execSQL("CREATE TABLE " + TABLE_HISTORY_BROWSE
				+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, goods_id TEXT, add_time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
