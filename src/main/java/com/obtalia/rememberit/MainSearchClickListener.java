/*
 * Opens SearchInputActivity with a bare intent on click and then reports the event through
 * GFAgent.onEvent.
 */
package com.obtalia.rememberit;

import android.content.Intent;
import android.view.View;

import com.vellazo.sdk.statitistics.GFAgent;

class MainSearchClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainSearchClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, SearchInputActivity.class);
        activity.startActivity(intent);
        GFAgent.onEvent(activity,  "MainPage_SearchButton_Clicked");
    }
}
