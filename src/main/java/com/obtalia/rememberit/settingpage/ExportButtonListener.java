/*
 * Selects the ExportTxt feature on ScoreWall and fills the title, description, cost line and
 * redeem button for it before showing the controls.
 */
package com.obtalia.rememberit.settingpage;

import android.view.View;

import com.obtalia.rememberit.R;

/**
 * Selects ExportTxt on the score wall and shows its details.
 */
class ExportButtonListener implements View.OnClickListener {

	final ScoreWall wall;

	ExportButtonListener(ScoreWall wall) {
		this.wall = wall;
	}

	@Override
	public void onClick(View v) {
		// Set first because getFeatureCost below reads pendingFeature. RedeemClickListener also
		// exports and charges for whatever this field holds.
		wall.pendingFeature = "ExportTxt";
		wall.titleLabel.setText(wall.getString(R.string.exporttxt));
		wall.descriptionLabel.setText(wall.getString(R.string.swexporttxtexpl));
		// Every VALUE in the cost string becomes the looked-up cost, so a cost of 20 reads as 20.
		wall.removeAdsCountLabel.setText(wall.getString(R.string.swexporttxtcost).replace("VALUE",
				String.valueOf(wall.featureStore.getFeatureCost(wall.pendingFeature))));
		wall.redeemButton.setText(wall.getString(R.string.swexporttxtbuybutton));
		wall.showControls();
	}
}
