/*
 * Steps the main page back one year, keeping the chosen month, then calls refreshMonth and logs
 * the click with GFAgent.
 */
package com.obtalia.rememberit;

import android.view.View;

import com.vellazo.sdk.statitistics.GFAgent;

/*
 * 减年份的按钮监听器
 */
class YearMinusClickListener implements View.OnClickListener {

	final MainActivity activity; 
	
	YearMinusClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View view) {
		activity.year--;
		
		activity.refreshMonth();

		GFAgent.onEvent(activity, "MainPage_YearMinusClicked");
	}

}
