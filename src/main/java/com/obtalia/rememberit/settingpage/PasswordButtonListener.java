/*
 * Selects the EnablePassword feature on ScoreWall, filling its set-password title, explanation,
 * cost line and redeem button, then showing the controls.
 */
package com.obtalia.rememberit.settingpage;

import android.view.View;

import com.obtalia.rememberit.R;

/**
 * Selects EnablePassword on the score wall and shows its details.
 */
class PasswordButtonListener implements View.OnClickListener {

	final ScoreWall wall;

	PasswordButtonListener(ScoreWall wall) {
		this.wall = wall;
	}

	@Override
	public void onClick(View v) {
		// Stored before getFeatureCost reads it, and RedeemClickListener later buys the feature
		// whose name is held here.
		wall.pendingFeature = "EnablePassword";
		wall.titleLabel.setText(wall.getString(R.string.setpassword));
		wall.descriptionLabel.setText(wall.getString(R.string.swsetpwdexpl));
		// The VALUE token in the cost template becomes the feature's cost, so a cost of 30 shows
		// 30.
		wall.removeAdsCountLabel.setText(wall.getString(R.string.swsetpwdcost).replace("VALUE",
				String.valueOf(wall.featureStore.getFeatureCost(wall.pendingFeature))));
		wall.redeemButton.setText(wall.getString(R.string.swsetpwdbuybutton));
		wall.showControls();
	}
}
