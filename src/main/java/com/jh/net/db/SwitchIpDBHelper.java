/*
 * Keeps one SQLite table whose key is the pair of biz code and user id, so each pair holds at most
 * one domain. saveDomain replaces the earlier row for its pair, and queryValidDomainByBizCode
 * returns that row's domain or null. Callers share one helper per process through the synchronized
 * getInstance.
 */
package com.jh.net.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Domains switched to by the switch service, keyed by biz code and user id; one per process. */
public class SwitchIpDBHelper extends SQLiteOpenHelper {
	private static SwitchIpDBHelper instance;

	private SwitchIpDBHelper(Context context) {
		super(context, "switchip.db", null, 1);
	}

	public static synchronized SwitchIpDBHelper getInstance(Context context) {
		if (instance == null) {
			// Only the first caller's context is used; taking its application context keeps the
			// shared helper from holding a shorter-lived context.
			instance = new SwitchIpDBHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The composite primary key is what lets INSERT OR REPLACE overwrite a pair instead of
		// adding a second row.
		db.execSQL("CREATE TABLE switch_ip (biz_code TEXT, user_id TEXT, domain TEXT,"
				+ " PRIMARY KEY (biz_code, user_id))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * User ids must match exactly, so a domain saved under "" is not found for any other id.
	 */
	public String queryValidDomainByBizCode(String bizCode, String userId) {
		try (Cursor cursor = getReadableDatabase().rawQuery(
				"SELECT domain FROM switch_ip WHERE biz_code = ? AND user_id = ?",
				new String[] {bizCode, userId})) {
			// The unique key means at most one row, so only the first is read.
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		}
	}

	public void saveDomain(String bizCode, String userId, String domain) {
		getWritableDatabase().execSQL("INSERT OR REPLACE INTO switch_ip VALUES (?, ?, ?)",
				new Object[] {bizCode, userId, domain});
	}
}
