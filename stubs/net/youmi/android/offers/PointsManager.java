/*
 * Stand-in for the outside points service: the balance is kept in the app's own preferences,
 * starts at 0 (unpaid), and only a test's own awardPoints call adds to it.
 */
package net.youmi.android.offers;

import android.content.Context;
import android.content.SharedPreferences;

public class PointsManager {
	private static final String PREFS = "points_stand_in";
	private static final String BALANCE = "balance";
	private final SharedPreferences prefs;

	private PointsManager(Context context) {
		prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static PointsManager getInstance(Context context) {
		return new PointsManager(context);
	}

	public int queryPoints() {
		return prefs.getInt(BALANCE, 0);
	}

	/** Refuses, and spends nothing, when the balance is short. */
	public boolean spendPoints(int amount) {
		int balance = queryPoints();
		if (amount < 0 || amount > balance) {
			return false;
		}
		prefs.edit().putInt(BALANCE, balance - amount).commit();
		return true;
	}

	/** For tests only: the app itself never calls it. */
	public void awardPoints(int amount) {
		prefs.edit().putInt(BALANCE, queryPoints() + amount).commit();
	}

	public void setEnableEarnPointsNotification(boolean enable) {
	}
}
