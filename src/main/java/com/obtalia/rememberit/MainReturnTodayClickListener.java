/*
 * Delegates to MainActivity.updateToday on click and then reports the event through
 * GFAgent.onEvent.
 */
package com.obtalia.rememberit;

import android.view.View;

import com.vellazo.sdk.statitistics.GFAgent;

class MainReturnTodayClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainReturnTodayClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.updateToday();

        GFAgent.onEvent(activity,  "MainPage_ReturnToTodayButton_Clicked");
    }
}
