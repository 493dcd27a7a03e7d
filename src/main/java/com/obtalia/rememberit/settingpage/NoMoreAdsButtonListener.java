/*
 * Selects the NoMoreAds feature on ScoreWall: it records the name, writes its title, explanation
 * and cost, labels the redeem button and shows the controls.
 */
package com.obtalia.rememberit.settingpage;

import android.view.View;

import com.obtalia.rememberit.R;

/**
 * Selects NoMoreAds on the score wall and shows its details.
 */
class NoMoreAdsButtonListener implements View.OnClickListener {

	final ScoreWall wall;

	NoMoreAdsButtonListener(ScoreWall wall) {
		this.wall = wall;
	}

	@Override
	public void onClick(View v) {
		// Needed before the cost lookup, which keys on pendingFeature. RedeemClickListener charges
		// for the feature named here.
		wall.pendingFeature = "NoMoreAds";
		wall.titleLabel.setText(wall.getString(R.string.nomoreadstxt));
		wall.descriptionLabel.setText(wall.getString(R.string.swnomoreadsexpl));
		// The cost comes from featureStore and replaces VALUE in the template; a cost of 100
		// appears as 100.
		wall.removeAdsCountLabel.setText(wall.getString(R.string.swnomoreadscost).replace("VALUE",
				String.valueOf(wall.featureStore.getFeatureCost(wall.pendingFeature))));
		wall.redeemButton.setText(wall.getString(R.string.swnomoreadsbuybutton));
		wall.showControls();
	}
}
