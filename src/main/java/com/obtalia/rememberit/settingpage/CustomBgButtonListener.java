/*
 * Selects the EnableCustomBg feature on ScoreWall. It stores the feature name, fills the title,
 * description and cost lines, sets the redeem button text and reveals the controls.
 */
package com.obtalia.rememberit.settingpage;

import android.view.View;

import com.obtalia.rememberit.R;

/**
 * Selects EnableCustomBg on the score wall and shows its details.
 */
class CustomBgButtonListener implements View.OnClickListener {

	final ScoreWall wall;

	CustomBgButtonListener(ScoreWall wall) {
		this.wall = wall;
	}

	@Override
	public void onClick(View v) {
		// Has to be set before the cost lookup below, which reads pendingFeature.
		// RedeemClickListener later buys whatever name is stored here.
		wall.pendingFeature = "EnableCustomBg";
		wall.titleLabel.setText(wall.getString(R.string.custombgtxt));
		wall.descriptionLabel.setText(wall.getString(R.string.swsetcbgexpl));
		// The VALUE placeholder in the cost string is replaced by featureStore's cost, so a cost
		// of 40 shows as 40.
		wall.removeAdsCountLabel.setText(wall.getString(R.string.swsetcbgcost).replace("VALUE",
				String.valueOf(wall.featureStore.getFeatureCost(wall.pendingFeature))));
		wall.redeemButton.setText(wall.getString(R.string.swsetcbgbuybutton));
		wall.showControls();
	}
}
