package com.obtalia.rememberit.settingpage;

import android.view.View;
import android.widget.Toast;

import com.obtalia.rememberit.R;

import net.youmi.android.offers.PointsManager;

/**
 * Buys the selected feature with points. RemoveAds can be bought again to add days; ExportTxt
 * exports on every redeem and is paid only when the export succeeds; the other features are bought
 * once.
 */
class RedeemClickListener implements View.OnClickListener {

	final ScoreWall wall;

	RedeemClickListener(ScoreWall wall) {
		this.wall = wall;
	}

	@Override
	public void onClick(View v) {
		String feature = wall.pendingFeature;
		// Status -1 counts as already bought. RemoveAds and ExportTxt skip this check because they
		// can be redeemed again.
		if (!"RemoveAds".equals(feature) && !"ExportTxt".equals(feature)
				&& wall.featureStore.getFeatureStatus(feature) == -1) {
			Toast.makeText(wall, wall.getString(R.string.swfeaturebought), Toast.LENGTH_SHORT).show();
			return;
		}

		int cost = wall.featureStore.getFeatureCost(feature);
		if (!wall.hasEnoughPoints(cost)) {
			wall.showToast();
			return;
		}
		// The export runs before payment, so a failed export costs no points.
		if ("ExportTxt".equals(feature) && !wall.exportToText()) {
			return;
		}
		// The feature is recorded only when spendPoints reports success; the views refresh either
		// way.
		if (PointsManager.getInstance(wall).spendPoints(cost)) {
			wall.featureStore.purchaseFeature(feature);
		}
		wall.refreshPoints();
		wall.refreshRemoveAdsCount();
	}
}
