package com.obtalia.rememberit.settingpage;

import android.view.View;

import com.obtalia.rememberit.R;

/**
 * Selects RemoveAds on the score wall and shows its details.
 */
class RemoveAdsButtonListener implements View.OnClickListener {

	final ScoreWall wall;

	RemoveAdsButtonListener(ScoreWall wall) {
		this.wall = wall;
	}

	@Override
	public void onClick(View v) {
		// Set first, because the cost lookup below reads pendingFeature.
		wall.pendingFeature = "RemoveAds";
		wall.titleLabel.setText(wall.getString(R.string.removeads));
		wall.descriptionLabel.setText(wall.getString(R.string.swremoveadsexpl));
		// The subtitle shows the days left, so the cost goes on the redeem button.
		wall.redeemButton.setText(wall.getString(R.string.swremoveadsbuybutton).replace("VALUE",
				String.valueOf(wall.featureStore.getFeatureCost(wall.pendingFeature))));
		// Fills the subtitle with the days left, where the other feature buttons show a cost line.
		wall.refreshRemoveAdsCount();
		wall.showControls();
	}
}
