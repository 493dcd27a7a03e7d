/*
 * Opens extra_features.db at schema version 1. On first creation it builds the ExtraFeatures
 * table, with each row holding a feature's name, type, cost, bought and expiry dates, a fault
 * count and the time each purchase adds.
 */
package com.obtalia.rememberit.settingpage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The extra features' own database; ScoreWall registers the feature rows.
 */
class ExtraFeatureDbHelper extends SQLiteOpenHelper {
	ExtraFeatureDbHelper(Context context) {
		super(context, "extra_features.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE ExtraFeatures (id INTEGER PRIMARY KEY, featurename TEXT, type INTEGER, "
				+ "cost INTEGER, boughtdate INTEGER, expiredate INTEGER, faultstatuscount INTEGER, "
				+ "timeaddedperbuy INTEGER);");
	}

	/**
	 * The upgrade step is empty, so a higher version number leaves the existing table and rows as
	 * they were.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
