/*
 * Starts AllMemoryActivity with its TYPE_EXTRA_KEY extra always set to 1, then reports the click
 * through GFAgent.onEvent; AllMemoryActivity is the one that reads that type value.
 */
package com.obtalia.rememberit;

import android.content.Intent;
import android.view.View;

import com.vellazo.sdk.statitistics.GFAgent;

class MainAllMemoryClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainAllMemoryClickListener(MainActivity activity){
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();

        intent.putExtra(AllMemoryActivity.TYPE_EXTRA_KEY, 1);
        intent.setClass(activity, AllMemoryActivity.class);
        activity.startActivity(intent);

        GFAgent.onEvent(activity, "MainPage_AllMemoryButton_Clicked");
    }
}
