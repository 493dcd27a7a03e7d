/*
 * Screen for spending points on extra features. onCreate registers five priced features in an
 * ExtraFeatureStore and binds the five feature buttons plus the redeem and earn-points buttons.
 * The description, title, count and redeem controls stay hidden until showControls is called. The
 * point balance comes from PointsManager: refreshPoints shows it on every resume, and
 * hasEnoughPoints re-reads it before comparing. GFAgent is told of pauses, resumes and successful
 * exports.
 */
package com.obtalia.rememberit.settingpage;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obtalia.rememberit.MediaUtils;
import com.obtalia.rememberit.R;
import com.vellazo.sdk.statitistics.GFAgent;

import java.util.Calendar;

import net.youmi.android.offers.PointsManager;

public class ScoreWall extends Activity {

	ExtraFeatureStore featureStore;
	TextView titleLabel;
	TextView removeAdsCountLabel;
	TextView descriptionLabel;
	TextView pointsLabel;
	Button redeemButton;
	Button earnPointsButton;

	String[] menuItems;
	int selectedItem;
	Calendar calendar;

	/**
	 * pendingFeature starts null, so refreshRemoveAdsCount does nothing until it holds RemoveAds;
	 * pointsBalance keeps the last balance read from PointsManager.
	 */
	String pendingFeature = null;
	int pointsBalance = 0;
	int lastCheckedValue = 0;

	/**
	 * Each feature is described by the same seven keys: a cost in points, a type number, a name
	 * matching the store key, zeroed dates and fault count, and 15 as timeaddedperbuy. Costs are 5
	 * for ExportTxt, 10 for RemoveAds, 25 for EnableCustomBg, and 35 for EnablePassword and
	 * NoMoreAds.
	 */
	private void registerFeatures() {
		// remove ads
		ContentValues values = new ContentValues();
		values.put("boughtdate", 0);
		values.put("cost", 10);
		values.put("expiredate", 0);
		values.put("faultstatuscount", 0);
		values.put("featurename", "RemoveAds");
		values.put("type", 3);
		values.put("timeaddedperbuy", 15);
		featureStore
				.createFeature("RemoveAds", values);

		// enable password
		values = new ContentValues();
		values.put("boughtdate", 0);
		values.put("cost", 35);
		values.put("expiredate", 0);
		values.put("faultstatuscount", 0);
		values.put("featurename", "EnablePassword");
		values.put("type", 2);
		values.put("timeaddedperbuy", 15);
		featureStore.createFeature(
				"EnablePassword", values);

		// export to text
		values = new ContentValues();
		values.put("boughtdate", 0);
		values.put("cost", 5);
		values.put("expiredate", 0);
		values.put("faultstatuscount", 0);
		values.put("featurename", "ExportTxt");
		values.put("type", 1);
		values.put("timeaddedperbuy", 15);
		featureStore.createFeature("ExportTxt",
				values);

		// custom background
		values = new ContentValues();
		values.put("boughtdate", 0);
		values.put("cost", 25);
		values.put("expiredate", 0);
		values.put("faultstatuscount", 0);
		values.put("featurename", "EnableCustomBg");
		values.put("type", 2);
		values.put("timeaddedperbuy", 15);
		featureStore.createFeature(
				"EnableCustomBg", values);
		
		// no more ads
		values = new ContentValues();
		values.put("boughtdate", 0);
		values.put("cost", 35);
		values.put("expiredate", 0);
		values.put("faultstatuscount", 0);
		values.put("featurename", "NoMoreAds");
		values.put("type", 2);
		values.put("timeaddedperbuy", 15);
		featureStore.createFeature(
				"NoMoreAds", values);

	}

	/**
	 * Runs after setContentView because every field here is looked up from the inflated layout.
	 */
	private void bindViews() {
		this.titleLabel = (TextView) findViewById(R.id.titleText);
		this.removeAdsCountLabel = (TextView) findViewById(R.id.subtitleText);
		this.descriptionLabel = (TextView) findViewById(R.id.descriptionText);
		this.pointsLabel = (TextView) findViewById(R.id.myPointsLabel);
		this.redeemButton = (Button) findViewById(R.id.redeemButton);
		this.earnPointsButton = (Button) findViewById(R.id.earnPointsButton);

		this.redeemButton.setOnClickListener(new RedeemClickListener(this));
		this.earnPointsButton.setOnClickListener(new EarnPointsClickListener(
				this));

		bindButtons();

		hideControls();
	}

	/**
	 * Returns whatever MediaUtils.exportMemories reports; the statistics event is sent only when
	 * that is true.
	 */
	final boolean exportToText() {
		if (MediaUtils.exportMemories(this)) {
			// record the statistics event
			GFAgent.onEvent(this, "ScoreWall_SaveToTextButton_Clicked");
			return true;
		}
		return false;
	}

	private void hideControls() {
		this.descriptionLabel.setVisibility(View.INVISIBLE);
		this.titleLabel.setVisibility(View.INVISIBLE);
		this.removeAdsCountLabel.setVisibility(View.INVISIBLE);
		this.redeemButton.setVisibility(View.INVISIBLE);
	}

	final void showControls() {
		this.descriptionLabel.setVisibility(View.VISIBLE);
		this.titleLabel.setVisibility(View.VISIBLE);
		this.removeAdsCountLabel.setVisibility(View.VISIBLE);
		this.redeemButton.setVisibility(View.VISIBLE);
	}

	private void bindButtons() {
		Button button1 = (Button) findViewById(R.id.removeAdsButton);
		button1.setOnClickListener(new RemoveAdsButtonListener(this));

		Button button2 = (Button) findViewById(R.id.usePasswordButton);
		button2.setOnClickListener(new PasswordButtonListener(this));

		Button button3 = (Button) findViewById(R.id.exportTxtButton);
		button3.setOnClickListener(new ExportButtonListener(this));

		Button button4 = (Button) findViewById(R.id.customBgButton);
		button4.setOnClickListener(new CustomBgButtonListener(this));

		Button button5 = (Button) findViewById(R.id.noMoreAdsButton);
		button5.setOnClickListener(new NoMoreAdsButtonListener(this));
	}

	/**
	 * Runs only while RemoveAds is the pending feature. A negative remaining-day count from the
	 * store is shown as 0, so -3 displays 0 while 7 displays 7, substituted for the VALUE
	 * placeholder in the string resource.
	 */
	final void refreshRemoveAdsCount() {
		if ("RemoveAds".equals(this.pendingFeature)) {
			int actualRemovedDaysCount = featureStore
					.getRemainingDays("RemoveAds");
			if (actualRemovedDaysCount < 0) {
				actualRemovedDaysCount = 0;
			}

			this.removeAdsCountLabel.setText(getResources().getString(
					2131165254).replace("VALUE",
					String.valueOf(actualRemovedDaysCount)));
		}
	}

	/**
	 * Queries the live balance, caches it in pointsBalance and puts it in place of VALUE in the
	 * label text.
	 */
	final void refreshPoints() {
		this.pointsBalance = PointsManager.getInstance(this).queryPoints();
		this.pointsLabel.setText(getResources().getString(2131165273).replace("VALUE", String.valueOf(pointsBalance)));
	}

	protected void showToast() {
		Toast.makeText(this,
				this.getResources().getString(2131165290),
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Re-queries instead of using the cached balance, and equality passes: with 35 points a
	 * 35-point feature is affordable, with 34 it is not.
	 */
	protected boolean hasEnoughPoints(int points) {
		// check if there are enough points
		this.pointsBalance = PointsManager.getInstance(this).queryPoints();
		return this.pointsBalance >= points;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// hide top bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(2130903050);

		this.menuItems = getResources().getStringArray(
				2131230720);
		this.calendar = Calendar.getInstance();
		// The store exists and the features are registered before bindViews wires the listeners
		// that receive this activity.
		this.featureStore = new ExtraFeatureStore(this);
		registerFeatures();

		bindViews();

		// Passes false to PointsManager's earn-points notification setting once per creation.
		PointsManager.getInstance(this).setEnableEarnPointsNotification(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		GFAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing on every resume updates the shown balance after returning from another
		// screen.
		refreshPoints();
		GFAgent.onResume(this);
	}

}
