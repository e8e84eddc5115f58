/*
 * Stores game scores in one SQLite table through SQLiteOpenHelper, which calls onCreate to build
 * the table the first time the database is opened. addScore inserts a Score and delete removes one
 * by id. getAllScores and getTopTenHighScores read rows back into Score objects with the same
 * column mapping. getAllScores sorts by id, newest first, and getTopTenHighScores sorts by score,
 * highest first.
 */
package com.raltanix.memorygame.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raltanix.memorygame.core.Score;

import java.util.ArrayList;

public class MemoryGameDatabase extends SQLiteOpenHelper {
	private static final String DATABSE = "MEMORYGAME.db";
	private static final String TABLENAME = "MEMORY_GAME";
	private static final String ID = "ID";
	private static final String NAME = "NAME";
	private static final String SCORE = "SCORE";
	private static final String TIME = "TIME";
	private static final int VERSION = 1;

	public MemoryGameDatabase(Context context) {
		super(context, DATABSE, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase sqlitedatabase) {
		// ID autoincrements, so later inserts get larger ids; getAllScores relies on this to list
		// the newest rows first.
		sqlitedatabase.execSQL("CREATE TABLE " + TABLENAME + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
				+ SCORE + " INTEGER ," + TIME + " INTEGER," + NAME + " VARCHAR)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public long addScore(Score score) {
		SQLiteDatabase database = getWritableDatabase();
		ContentValues contentvalues = new ContentValues();
		contentvalues.put(SCORE, score.getScore());
		contentvalues.put(NAME, score.getName());
		contentvalues.put(TIME, score.getTime());
		// Any id already set on the Score is not written; SQLite assigns the row id, and insert
		// returns it, or -1 on failure.
		long rowId = database.insert(TABLENAME, null, contentvalues);
		return rowId;
	}

	public int delete(Score score) {
		SQLiteDatabase database = getWritableDatabase();
		// The id is passed as a bound argument rather than joined into the SQL. The return value
		// is the number of rows removed, which is 0 when no row has that id.
		int deletedRows = database.delete(TABLENAME, ID + " = ?", new String[] { "" + score.getId() });
		return deletedRows;
	}

	public ArrayList<Score> getAllScores() {
		ArrayList<Score> arraylist = new ArrayList<Score>();
		SQLiteDatabase database = getReadableDatabase();
		// Passing null columns selects every column; ID DESC puts the most recently inserted row
		// first.
		Cursor cursor = database.query(TABLENAME, null, null, null, null, null, ID + " DESC ");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					Score score = new Score();
					// Column indexes are looked up by name for each row, so the column order in
					// the table does not matter.
					score.setId(cursor.getInt(cursor.getColumnIndex(ID)));
					score.setName(cursor.getString(cursor.getColumnIndex(NAME)));
					score.setScore(cursor.getInt(cursor.getColumnIndex(SCORE)));
					score.setTime(cursor.getInt(cursor.getColumnIndex(TIME)));
					arraylist.add(score);

				} while (cursor.moveToNext());
			}
			// The cursor is closed once all rows are copied; an empty table yields an empty list.
			cursor.close();
		}
		return arraylist;

	}

	public ArrayList<Score> getTopTenHighScores() {
		ArrayList<Score> arraylist = new ArrayList<Score>();
		SQLiteDatabase database = getReadableDatabase();
		// LIMIT 10 is appended to the order-by text, so SQLite sorts by SCORE descending and keeps
		// the first ten. With 15 rows only the 10 highest scores return; with fewer, all rows
		// return.
		Cursor cursor = database.query(TABLENAME, null, null, null, null, null, SCORE + " DESC  LIMIT 10");
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					Score score = new Score();
					score.setId(cursor.getInt(cursor.getColumnIndex(ID)));
					score.setName(cursor.getString(cursor.getColumnIndex(NAME)));
					score.setScore(cursor.getInt(cursor.getColumnIndex(SCORE)));
					score.setTime(cursor.getInt(cursor.getColumnIndex(TIME)));
					arraylist.add(score);

				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		return arraylist;

	}

}
