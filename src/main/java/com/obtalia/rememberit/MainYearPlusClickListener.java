/*
 * Increments MainActivity.year and only then calls refreshMonth, so the refresh runs with the new
 * year already set; the click is then reported through GFAgent.onEvent.
 */
package com.obtalia.rememberit;

import android.view.View;

import com.vellazo.sdk.statitistics.GFAgent;

class MainYearPlusClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainYearPlusClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.year++;
        activity.refreshMonth();

        GFAgent.onEvent(activity, "MainPage_YearPlusClicked");
    }
}
