/*
 * Reads and updates rows of the ExtraFeatures table, found by their featurename column, through
 * the helper's databases. Each method opens a database, runs the same name query, works on at most
 * the first matching row, and closes both cursor and database on every return path, so no
 * connection is kept between calls. Results are int codes: -1 means active, -3 means the clock is
 * before the purchase time, -5 means expired, and -20 means not found or an unknown type. The type
 * column decides the behavior: type 1 always reports -1, type 2 reports its boughtdate value, and
 * type 3 compares the current time with boughtdate and expiredate in epoch milliseconds.
 */
package com.obtalia.rememberit.settingpage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;

import java.util.Calendar;

// For extra features
public class ExtraFeatureStore {
	/**
	 * Supplies the readable or writable database that each method opens and closes within one
	 * call.
	 */
	private ExtraFeatureDbHelper dbHelper;

	public ExtraFeatureStore(Context context) {
		dbHelper= new ExtraFeatureDbHelper(context);
	}

	// Get the cost of a feature.
	public int getFeatureCost(String featureName) {
		SQLiteDatabase db = null;
		Cursor cursor = null;

		// Query result cursor
		db = dbHelper.getReadableDatabase();
		// Same query as the other methods: all columns of ExtraFeatures whose featurename matches
		// through LIKE, which in SQLite ignores ASCII case, so "Foo" also finds "foo", and a % or
		// _ in the name acts as a wildcard.
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables("ExtraFeatures");
		cursor = queryBuilder.query(
				db,
				null,
				"featurename LIKE ?", new String[] { featureName },
				null, null, null);

		// Only the first matching row is read; any further matches are ignored.
		if (cursor.getCount() > 0) {
			if (db != null) {
				db.close();
			}
			cursor.moveToFirst();
			int cost = cursor.getInt(cursor
					.getColumnIndex("cost"));
			if (cursor != null) {
				cursor.close();
			}
			return cost;
		} else {
			// Feature not found
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
			// -20 is the not-found code, the same one the status methods return.
			return -20;
		}
	}

	// Create a new feature.
	public boolean createFeature(String featureName, ContentValues values) {
		// Returns false when a row already matches the name or when the insert fails; featureName
		// is only used for the existence check, so values must carry the row's own columns,
		// including its name.
		SQLiteDatabase db = null;
		Cursor cursor = null;

		// Query result cursor
		db = dbHelper.getWritableDatabase();
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables("ExtraFeatures");
		cursor = queryBuilder.query(
				db,
				null,
				"featurename LIKE ?", new String[] { featureName },
				null, null, null);

		// Check if the feature already exists
		if (cursor.getCount() > 0) {
			Log.d("ExtraFeatureDataHelper", "Feature " + featureName
					+ "already exists. 'createFeature' fails.");
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
			return false;
		} else {
			// insert returns -1 on failure and the new row id otherwise.
			long ret = db.insert("ExtraFeatures",
					null, values);
			if (ret == -1) {
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					db.close();
				}
				Log.d("ExtraFeatureDataHelper", "Add feature to db failed: "
						+ featureName);
				return false;
			} else {
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					db.close();
				}
				return true;
			}
		}
	}

	// Get status code of a feature.
	public int getFeatureStatus(String featureName) {
		// Returns -1 while the feature is usable, or -3, -5 or -20; for type 2 it returns the
		// stored boughtdate, which purchaseFeature sets to -1, so a bought type 2 feature also
		// reads as active.
		SQLiteDatabase db = null;
		Cursor cursor = null;

		// Query result cursor
		db = dbHelper.getWritableDatabase();
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables("ExtraFeatures");
		cursor = queryBuilder.query(
				db,
				null,
				"featurename LIKE ?", new String[] { featureName },
				null, null, null);

		// Check if the feature exists
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			int type = cursor.getInt(cursor
					.getColumnIndex("type"));
			switch (type) {
			// Type 1 reports active as soon as the row exists, without looking at boughtdate.
			case 1:
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					db.close();
				}
				return -1;

			case 2:
				if (db != null) {
					db.close();
				}
				int amount = cursor.getInt(cursor
						.getColumnIndex("boughtdate"));
				if (cursor != null) {
					cursor.close();
				}
				return amount;

			case 3:
				// All three times are epoch milliseconds; with boughtdate 1000 and expiredate
				// 5000, a current time of 500 gives -3, 3000 gives -1 and 6000 gives -5, and
				// exactly 5000 still counts as active.
				long today = Calendar.getInstance().getTimeInMillis();
				long boughtDate = cursor
						.getLong(cursor
								.getColumnIndex("boughtdate"));
				long expireDate = cursor
						.getLong(cursor
								.getColumnIndex("expiredate"));
				if (today < boughtDate) {
					// -3 is the specific error code for TimeError.
					if (cursor != null) {
						cursor.close();
					}
					if (db != null) {
						db.close();
					}
					return -3;
				} else {
					// Check if the feature has expired
					if (today <= expireDate) {
						if (cursor != null) {
							cursor.close();
						}
						if (db != null) {
							db.close();
						}
						return -1;
					} else {
						// -5 is the specific error code for expired.
						if (cursor != null) {
							cursor.close();
						}
						if (db != null) {
							db.close();
						}
						return -5;
					}
				}

			// Any other type value is treated like a missing feature.
			default:
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					db.close();
				}
				Log.d("ExtraFeatureDataHelper", "Feature " + featureName
						+ "not found. Buy failure.");
				return -20;
			}

		}

		// Feature not found.
		if (cursor != null) {
			cursor.close();
		}
		if (db != null) {
			db.close();
		}
		return -20;
	}

	// Get the remaining days to live.
	public int getRemainingDays(String featureName) {
		// Gives the same codes as getFeatureStatus for types 1 and 2 and for errors; only an
		// active type 3 feature differs, returning whole days left.
		SQLiteDatabase db = null;
		Cursor cursor = null;

		// Query result cursor
		db = dbHelper.getWritableDatabase();
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables("ExtraFeatures");
		cursor = queryBuilder.query(
				db,
				null,
				"featurename LIKE ?", new String[] { featureName },
				null, null, null);

		// Check if the feature exists
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			int type = cursor.getInt(cursor
					.getColumnIndex("type"));
			switch (type) {
			case 1:
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					db.close();
				}
				return -1;

			case 2:
				if (db != null) {
					db.close();
				}
				int amount = cursor.getInt(cursor
						.getColumnIndex("boughtdate"));
				if (cursor != null) {
					cursor.close();
				}
				return amount;

			case 3:
				long today = Calendar.getInstance().getTimeInMillis();
				long boughtDate = cursor
						.getLong(cursor
								.getColumnIndex("boughtdate"));
				long expireDate = cursor
						.getLong(cursor
								.getColumnIndex("expiredate"));
				if (today < boughtDate) {
					// -3 is the specific error code for TimeError.
					if (cursor != null) {
						cursor.close();
					}
					if (db != null) {
						db.close();
					}
					return -3;
				} else {
					// Check if the feature has expired
					if (today <= expireDate) {
						// 86400000 ms is one day and integer division rounds down, so 1.9 days
						// left gives 1 and the last day gives 0, which is still active, unlike -5.
						long remainingDays = (expireDate - today) / 86400000;
						if (cursor != null) {
							cursor.close();
						}
						if (db != null) {
							db.close();
						}
						return (int) remainingDays;
					} else {
						// -5 is the specific error code for expired.
						if (cursor != null) {
							cursor.close();
						}
						if (db != null) {
							db.close();
						}
						return -5;
					}
				}

			default:
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					db.close();
				}
				Log.d("ExtraFeatureDataHelper", "Feature " + featureName
						+ "not found. Buy failure.");
				return -20;
			}

		}

		// Feature not found.
		if (cursor != null) {
			cursor.close();
		}
		if (db != null) {
			db.close();
		}
		return -20;
	}



	// Buy an extra feature.
	public boolean purchaseFeature(String featureName) {
		// Returns true after writing the row for types 1 to 3, and false when no name matches or
		// the type is unknown.
		SQLiteDatabase db = null;
		Cursor cursor = null;

		// Query result cursor
		db = dbHelper.getWritableDatabase();
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables("ExtraFeatures");
		cursor = queryBuilder.query(
				db,
				null,
				"featurename LIKE ?", new String[] { featureName },
				null, null, null);

		// Check if the feature exists
		if (cursor.getCount() > 0) {
			cursor.moveToFirst();
			int type = cursor.getInt(cursor
					.getColumnIndex("type"));
			switch (type) {
			case 1:
				// Type 1 records the purchase time in boughtdate.
				ContentValues values = new ContentValues();
				values.put("boughtdate", Calendar
						.getInstance().getTimeInMillis());
				// The update matches the name with = rather than LIKE, so it changes only rows
				// whose featurename equals the argument exactly.
				db.update("ExtraFeatures", values,
						"featurename=?",
						new String[] { featureName });
				break;

			case 2:
				values = new ContentValues();
				// Type 2 stores -1, which getFeatureStatus then returns as its active code.
				values.put("boughtdate", -1);
				db.update("ExtraFeatures", values,
						"featurename=?",
						new String[] { featureName });
				break;

			case 3:
				values = new ContentValues();
				Calendar calendar = Calendar.getInstance();

				long boughtDate = cursor
						.getLong(cursor
								.getColumnIndex("boughtdate"));
				long expireDate = cursor
						.getLong(cursor
								.getColumnIndex("expiredate"));
				long today = calendar.getTimeInMillis();

				// Check if the feature has bought.
				if (today >= boughtDate && today <= expireDate) {

					// Within an active period the expiry is pushed back by timeaddedperbuy days,
					// e.g. 3 days left plus 30 added leaves 33.
					int addDays = cursor
							.getInt(cursor
									.getColumnIndex("timeaddedperbuy"));
					values.put(
							"expiredate",
							expireDate + 1000L * 24 * 3600 * addDays);
				} else {
					// Not yet started or already expired: a new period starts now and ends 1 +
					// timeaddedperbuy calendar days later, so 30 gives 31 days.
					values.put("boughtdate", calendar
							.getTimeInMillis());
					calendar.add(Calendar.DATE, 1 + cursor.getInt(cursor
							.getColumnIndex("timeaddedperbuy")));
					values.put("expiredate", calendar
							.getTimeInMillis());
				}
				db.update("ExtraFeatures", values,
						"featurename=?",
						new String[] { featureName });
				break;

			default:
				if (cursor != null) {
					cursor.close();
				}
				if (db != null) {
					db.close();
				}
				Log.d("ExtraFeatureDataHelper", "Feature " + featureName
						+ "not found. Buy failure.");
				return false;
			}
			Log.d("ExtraFeatureDataHelper", "Feature " + featureName
					+ ", buy succeeds.");
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
			return true;
		} else {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
			Log.d("ExtraFeatureDataHelper", "Feature not found for buying: "
					+ featureName);
			return false;
		}
	}
}
