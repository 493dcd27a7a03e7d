/*
 * Starts the ScoreWall screen from the settingpage package with a bare intent carrying no extras,
 * then reports the click through GFAgent.onEvent.
 */
package com.obtalia.rememberit;

import android.content.Intent;
import android.view.View;

import com.obtalia.rememberit.settingpage.ScoreWall;
import com.vellazo.sdk.statitistics.GFAgent;

class MainScoreWallClickListener implements View.OnClickListener {

    final MainActivity activity;

    MainScoreWallClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent();
        intent.setClass(activity, ScoreWall.class);
        activity.startActivity(intent);

        GFAgent.onEvent(activity, "MainPage_ToScoreWall_Clicked");
    }
}
