/*
 * Steps the main page back one month, calls refreshMonth and logs the click.
 */
package com.obtalia.rememberit;

import android.view.View;

import com.vellazo.sdk.statitistics.GFAgent;

/*
 * 减月份的按钮监听器
 */
class MonthMinusClickListener implements View.OnClickListener {

	final MainActivity activity;
	
	MonthMinusClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View view) {
		// Wraps within 1 to 12 and leaves the year alone: month 1 gives ((1+10)%12)+1 = 12, and
		// month 5 gives 4.
		activity.month = ((activity.month + 10) % 12) + 1;
		
		activity.refreshMonth();
		
		GFAgent.onEvent(activity, "MainPage_MonthMinusClicked");
	}

}
