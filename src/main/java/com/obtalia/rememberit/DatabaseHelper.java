/*
 * Opens the SQLite file note_pad.db at schema version 4, which holds the single MemoryItems table
 * that MemoryItemDao reads and writes by column position.
 */
package com.obtalia.rememberit;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

class DatabaseHelper extends SQLiteOpenHelper {
	DatabaseHelper(Context context) {
		super(context, "note_pad.db", null, 4);
		// Each new helper overwrites this shared static field, so it holds the context of the most
		// recently built helper.
		MemoryItemDao.appContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String CREATE_TABLE = "CREATE TABLE MemoryItems (id INTEGER PRIMARY KEY,year INTEGER,month INTEGER,day INTEGER,color INTEGER(32), "
				+ "text TEXT, colorindex INTEGER(32), imagecount INTEGER NOT NULL DEFAULT 0);";
		db.execSQL(CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("DataHelper", "Upgrading database from version " + oldVersion
				+ " to " + newVersion);

		// A database below version 4 lacks imagecount. SQLite appends an added column after the
		// existing ones, where onCreate also puts it, and existing rows read 0.
		if (oldVersion < 4) {
			db.execSQL("ALTER TABLE MemoryItems ADD COLUMN imagecount INTEGER NOT NULL DEFAULT 0;");
		}

	}
}
