/*
 * Steps the main page forward one month, calls refreshMonth and logs the click.
 */
package com.obtalia.rememberit;

import android.view.View;

import com.vellazo.sdk.statitistics.GFAgent;

/*
 * 加月份的按钮监听器
 */
class MonthPlusClickListener implements View.OnClickListener {

	final MainActivity activity;

	MonthPlusClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View view) {
		// Wraps within 1 to 12 and leaves the year alone: month 12 gives (12%12)+1 = 1, and month
		// 3 gives 4.
		activity.month = (activity.month % 12) + 1;
		
		activity.refreshMonth();

		GFAgent.onEvent(activity, "MainPage_MonthPlusClicked");
	}

}
