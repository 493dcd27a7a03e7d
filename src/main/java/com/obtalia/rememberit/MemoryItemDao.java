/*
 * Reads and writes MemoryItem rows in the MemoryItems table through DatabaseHelper. Every method
 * opens the database, runs one statement and closes it before returning, so no connection is held
 * between calls. Queries map columns by position (id, year, month, day, color, text, colorindex
 * and imagecount at indices 0 to 7) into MemoryItem objects and return raw ArrayLists, which are
 * empty when nothing matches. insert writes the new row id back into the item, and update and
 * delete find their row by item.id.
 */
package com.obtalia.rememberit;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;

import java.util.ArrayList;

public class MemoryItemDao {
	/**
	 * Assigned by every DatabaseHelper constructor, so it holds the context passed to the last
	 * helper built.
	 */
	static Context appContext;

	private DatabaseHelper dbHelper; // underlying SQLite database

	public MemoryItemDao(Context context) {
		dbHelper = new DatabaseHelper(context);
	}

	/**
	 * Inserts a new MemoryItem stored under the given year and month. The new
	 * row id is also written into the item.
	 * 
	 * @return the new created row id
	 */
	public long insert(int year, int month, MemoryItem item) {
		long rowId = -1;

		ContentValues values = new ContentValues();
		values.put("year", year);
		values.put("month", month);
		values.put("day", item.day);
		values.put("color", item.color);
		values.put("text", item.text);
		values.put("colorindex", item.colorIndex);
		values.put("imagecount", item.imageCount);

		SQLiteDatabase db = dbHelper.getWritableDatabase();

		// db.insert returns -1 when the row cannot be written, and that -1 is then copied into
		// item.id and returned.
		rowId = db.insert("MemoryItems", null, values);
		// The long row id is narrowed to int and stored in the item, because update and delete
		// later match their row on item.id.
		item.id = (int) rowId;

		db.close();

		return rowId;
	}

	/**
	 * Stores the item's own year and month, whereas the three-argument form lets the caller
	 * override them; day always comes from the item.
	 */
	public long insert(MemoryItem item) {
		return this.insert(item.year, item.month, item);
	}

	/**
	 * Find the record by id.
	 */
	public MemoryItem findById(long id) {
		MemoryItem item = null;
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables("MemoryItems");
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Matching the primary key yields at most one row, so the ordering does not change the
		// result.
		Cursor cursor = builder.query(db, null,
				'(' + "id" + '=' + String.valueOf(id) + ')', null, null, null,
				"year DESC, month DESC, day DESC");
		// No matching row returns null, so callers must handle an unknown id.
		if (cursor.getCount() < 1) {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
			return item;
		}
		cursor.moveToFirst();
		// Day, month, year, text, color, colorindex and imagecount come from columns 3, 2, 1, 5,
		// 4, 6 and 7, and the id is set afterwards from column 0.
		item = new MemoryItem(cursor.getInt(3), cursor.getInt(2),
				cursor.getInt(1), cursor.getString(5), cursor.getInt(4),
				cursor.getInt(6),
				cursor.getInt(7));
		item.id = cursor.getInt(0);

		if (cursor != null) {
			cursor.close();
		}
		if (db != null) {
			db.close();
		}
		return item;
	}

	public String getDatabasePath() {
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String path = db.getPath();
		db.close();
		return path;
	}

	/**
	 * Gets all the memory items for a specific year and month.
	 */
	public ArrayList getItemsByYearMonth(int year, int month) {
		ArrayList items = new ArrayList();

		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables("MemoryItems");
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Year and month are bound as string arguments. Within one month only the day DESC term
		// matters, so the latest day comes first.
		Cursor cursor = builder.query(db, null, '(' + "year=? and month=?"
				+ ')', new String[] { String.valueOf(year),
				String.valueOf(month) }, null, null,
				"year  DESC, month  DESC, day DESC");
		if (cursor.getCount() < 1) {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
			return items;
		}
		cursor.moveToFirst();
		// Runs at least once because the zero-row case has already returned, and it calls
		// moveToNext only when another row remains.
		while (true) {
			// The last constructor argument here is the item's position in the result list. The
			// stored colorindex is then put into colorIndex separately.
			MemoryItem item = new MemoryItem(cursor.getInt(3),
					cursor.getInt(2), cursor.getInt(1), cursor.getString(5),
					cursor.getInt(4), items.size());
			item.id = cursor.getInt(0);
			item.year = cursor.getInt(1);
			item.month = cursor.getInt(2);
			item.colorIndex = cursor.getInt(6);
			// The six-argument constructor has no slot for the image count, so imageCount is
			// copied from column 7 here.
			item.imageCount = cursor.getInt(7);
			items.add(item);
			if (cursor.isLast())
				break;
			cursor.moveToNext();
		}

		if (cursor != null) {
			cursor.close();
		}
		if (db != null) {
			db.close();
		}

		return items;
	}

	/**
	 * Searches for the records whose text contains the key.
	 * 
	 * @param key
	 *            the key to search.
	 */
	public ArrayList searchByText(String key) {
		ArrayList items = new ArrayList();
		// A null key returns an empty list without opening the database.
		if(null==key)
			return items;
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables("MemoryItems");
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;

		// The key is wrapped in wildcards, so "tea" becomes "%tea%" and matches "green tea", and
		// an empty key matches every non-null text. A % or _ inside the key still acts as a
		// wildcard, and SQLite's LIKE ignores ASCII case by default.
		cursor = builder.query(db, null, "text LIKE ?",
				new String[] { "%" + key + "%" },
				null, null, "year  DESC, month  DESC, day DESC");

		if (cursor.getCount() < 1) {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
			return items;
		}
		cursor.moveToFirst();
		while (true) {
			MemoryItem item = new MemoryItem(cursor.getInt(3),
					cursor.getInt(2), cursor.getInt(1), cursor.getString(5),
					cursor.getInt(4), items.size());
			item.id = cursor.getInt(0);
			item.year = cursor.getInt(1);
			item.month = cursor.getInt(2);
			item.colorIndex = cursor.getInt(6);
			item.imageCount = cursor.getInt(7);
			items.add(item);
			if (cursor.isLast())
				break;
			cursor.moveToNext();
		}

		if (cursor != null) {
			cursor.close();
		}
		if (db != null) {
			db.close();
		}

		return items;
	}

	/**
	 * Gets the arraylist of all the memory items in the database.
	 */
	public ArrayList getAllItems(boolean newestFirst) {
		ArrayList items = new ArrayList();

		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		builder.setTables("MemoryItems");
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		Cursor cursor = null;

		// Newest first sorts year, month and day descending; otherwise all three ascend, so
		// 2020.1.5 comes before 2020.2.1.
		if (newestFirst) {
			cursor = builder.query(db, null, null, null, null, null,
					"year DESC, month DESC, day DESC");
		} else {
			cursor = builder.query(db, null, null, null, null, null,
					"year, month, day");
		}

		if (cursor.getCount() < 1) {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
			return items;
		}

		cursor.moveToFirst();
		while (true) {
			MemoryItem item = new MemoryItem(cursor.getInt(3),
					cursor.getInt(2), cursor.getInt(1), cursor.getString(5),
					cursor.getInt(4), items.size());
			item.id = cursor.getInt(0);
			item.year = cursor.getInt(1);
			item.month = cursor.getInt(2);
			item.colorIndex = cursor.getInt(6);
			item.imageCount = cursor.getInt(7);
			items.add(item);
			if (cursor.isLast())
				break;
			cursor.moveToNext();
		}

		if (cursor != null) {
			cursor.close();
		}
		if (db != null) {
			db.close();
		}

		return items;
	}

	public ArrayList getAllItemsNewestFirst() {
		return this.getAllItems(true);
	}

	/**
	 * Updates the record of the corresponding id of MemoryItem.
	 * 
	 * @param item
	 *            the item to be updates
	 * @return whether successful
	 */
	public boolean update(MemoryItem item) {
		ContentValues values = new ContentValues();
		values.put("year", item.year);
		values.put("month", item.month);
		values.put("day", item.day);
		values.put("color", item.color);
		values.put("text", item.text);
		values.put("colorindex", item.colorIndex);
		values.put("imagecount", item.imageCount);

		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The transaction is marked successful whether or not a row matched, so it commits in both
		// cases unless update throws.
		db.beginTransaction();
		int rows = db.update("MemoryItems", values, "id=?",
				new String[] { String.valueOf(item.id) });
		db.setTransactionSuccessful();
		db.endTransaction();
		db.close();
		// The result is true only when exactly one row had this id; an unknown id updates 0 rows
		// and gives false.
		return rows == 1;
	}

	/**
	 * Deletes a record whose id matches item
	 */
	public void delete(MemoryItem item) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// The number of removed rows is discarded, so the caller cannot tell whether the id
		// existed.
		db.delete("MemoryItems", "id=?", new String[] { String.valueOf(item.id) });
		db.close();
	}
}
