/*
 * Keeps a one-column SQLite table of integer scores for a ranking list. onCreate builds the table,
 * and onUpgrade drops and rebuilds it, so a version change discards every stored score. save adds
 * one row per call. getTop reads the highest scores in descending order. Both save and getTop open
 * the writable database and close it before returning, so no connection is kept between calls.
 */
package com.evdevel.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库状态管理
 */
public class Database extends SQLiteOpenHelper {
	// 数据库名
	public static final String DATABASENAME = "fqddp";
	// 表名
	public static final String TABLENAME = "fqddp_rank";

	public Database(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The table has no key or unique constraint, so equal scores are kept as separate rows.
		String sql = "CREATE TABLE IF NOT EXISTS fqddp_rank (score int default 0)";
		db.execSQL(sql);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS fqddp_rank");
		onCreate(db);
	}

	/**
	 * 存储分数
	 * 
	 * @param score
	 *            分数
	 * @return 是否存储成功
	 */
	public boolean save(int score) {
		// The result only says whether an exception was thrown while opening or inserting; such an
		// exception is printed and false is returned.
		boolean saved = false;
		try {
			SQLiteDatabase sql = this.getWritableDatabase();
			ContentValues tcv = new ContentValues();
			tcv.put("score", score);

			sql.insert(TABLENAME, null, tcv);
			sql.close();
			saved = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return saved;
	}

	/**
	 * 前多少名(降序排列)
	 * 
	 * @param count
	 * @return 返回成绩列表
	 */
	public List<Integer> getTop(int count) {
		SQLiteDatabase sql = this.getWritableDatabase();
		// 读取数据
		Cursor cur = sql.rawQuery("select score from " + TABLENAME
				+ " order by score desc limit " + count, null);
		int score;
		List<Integer> rs = new ArrayList<Integer>();

		cur.moveToFirst();
		// The loop stops at whichever comes first, the cursor's end or count; for example, count 5
		// over 3 rows returns 3 values, and an empty table returns an empty list.
		for (int i = 0; !cur.isAfterLast() && i < count; i++) {
			// 获得列索引
			int columnIndex = cur.getColumnIndex("score");
			score = cur.getInt(columnIndex);
			rs.add(score);
			cur.moveToNext();
		}
		cur.close();
		sql.close();
		return rs;
	}

}
