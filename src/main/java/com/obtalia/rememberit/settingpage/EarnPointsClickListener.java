package com.obtalia.rememberit.settingpage;

import android.view.View;

import net.youmi.android.offers.OffersManager;

/**
 * Opens the offer wall, where points are earned.
 */
class EarnPointsClickListener implements View.OnClickListener {

	final ScoreWall wall;

	EarnPointsClickListener(ScoreWall wall) {
		this.wall = wall;
	}

	@Override
	public void onClick(View v) {
		// The offers wall takes the score wall as its context.
		OffersManager.getInstance(wall).showOffersWall();
	}
}
