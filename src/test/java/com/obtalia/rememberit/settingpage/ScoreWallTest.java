/*
 * Drives the points screen under Robolectric. Each test awards itself points through the points
 * manager, builds the activity, clicks a feature button and then the redeem button. It then checks
 * the labels, toasts, stored feature status and remaining balance. Ad visibility is checked on
 * main and editor screens built after a purchase. Export checks read the written file back from
 * external storage.
 */
package com.obtalia.rememberit.settingpage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obtalia.rememberit.MainActivity;
import com.obtalia.rememberit.MemoryItem;
import com.obtalia.rememberit.MemoryItemDao;
import com.obtalia.rememberit.R;
import com.obtalia.rememberit.editor.EditorActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import net.youmi.android.banner.AdView;
import net.youmi.android.offers.PointsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScoreWallTest {
	/**
	 * The screen under test, set by open so the helpers below can reach it.
	 */
	ScoreWall wall;

	/**
	 * Points are awarded before the activity is built, because the first assertion reads the label
	 * right after setup: open(30) must already show "Your points: 30".
	 */
	ScoreWall open(int points) {
		PointsManager.getInstance(RuntimeEnvironment.getApplication()).awardPoints(points);
		return wall = Robolectric.buildActivity(ScoreWall.class).setup().get();
	}

	void click(int id) {
		wall.findViewById(id).performClick();
	}

	String text(int id) {
		return ((TextView) wall.findViewById(id)).getText().toString();
	}

	int points() {
		// Reads the live balance rather than the label, so a refused purchase can be told apart
		// from a label that did not refresh.
		return PointsManager.getInstance(wall).queryPoints();
	}

	int status(String feature) {
		// In these checks -1 marks a bought feature; a feature still locked reads as something
		// else.
		return wall.featureStore.getFeatureStatus(feature);
	}

	@Test
	public void scoreWallShowsFeaturesRedeemsAndEarnsPoints() {
		// 30 points covers the 25-point custom background but not the 35-point NoMoreAds, so one
		// redeem below is refused and one goes through.
		open(30);
		assertEquals("Your points: 30", text(R.id.myPointsLabel));
		// No feature is selected yet, so there is nothing to redeem.
		assertEquals(View.INVISIBLE, wall.redeemButton.getVisibility());
		int[] buttons = { R.id.removeAdsButton, R.id.usePasswordButton, R.id.exportTxtButton,
				R.id.customBgButton, R.id.noMoreAdsButton };
		int[] titles = { R.string.removeads, R.string.setpassword, R.string.exporttxt,
				R.string.custombgtxt, R.string.nomoreadstxt };
		int[] expls = { R.string.swremoveadsexpl, R.string.swsetpwdexpl, R.string.swexporttxtexpl,
				R.string.swsetcbgexpl, R.string.swnomoreadsexpl };
		// Remove-ads shows days left instead of a price. The prices are matched with spaces around
		// them so that " 5 " cannot match inside " 25 " or " 35 ".
		String[] subtitles = { "left: 0", " 35 ", " 5 ", " 25 ", " 35 " };
		for (int i = 0; i < 5; i++) {
			click(buttons[i]);
			assertEquals(wall.getString(titles[i]), text(R.id.titleText));
			assertEquals(wall.getString(expls[i]), text(R.id.descriptionText));
			assertTrue(text(R.id.subtitleText), text(R.id.subtitleText).contains(subtitles[i]));
			assertEquals(View.VISIBLE, wall.redeemButton.getVisibility());
		}

		click(R.id.noMoreAdsButton);
		click(R.id.redeemButton);
		assertEquals(wall.getString(R.string.credits_not_enough_please_click_get_credit),
				ShadowToast.getTextOfLatestToast());
		// The refused purchase leaves the feature locked and the balance at 30.
		assertNotEquals(-1, status("NoMoreAds"));
		assertEquals(30, points());

		click(R.id.customBgButton);
		click(R.id.redeemButton);
		assertEquals(-1, status("EnableCustomBg"));
		// 30 - 25 = 5, and the label is refreshed to match.
		assertEquals(5, points());
		assertEquals("Your points: 5", text(R.id.myPointsLabel));

		click(R.id.earnPointsButton);
		assertEquals("Offer wall (stand-in): no offers here", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void removeAdsDaysExtendAndOneOffIsBoughtOnce() {
		// 90 points pays for two 10-point remove-ads periods and the 35-point password: 90 - 10 -
		// 10 - 35 = 35.
		open(90);
		click(R.id.removeAdsButton);
		click(R.id.redeemButton);
		// Strips every non-digit so the day count can be compared whatever text surrounds it; the
		// first purchase grants at least 15 days.
		int days = Integer.parseInt(text(R.id.subtitleText).replaceAll("\\D", ""));
		assertTrue(days >= 15);
		// A second remove-ads purchase adds 15 more days on top instead of resetting, and costs
		// another 10: 90 - 20 = 70.
		click(R.id.redeemButton);
		assertEquals("" + (days + 15), text(R.id.subtitleText).replaceAll("\\D", ""));
		assertEquals(-1, status("RemoveAds"));
		assertEquals(70, points());

		click(R.id.usePasswordButton);
		click(R.id.redeemButton);
		assertEquals(-1, status("EnablePassword"));
		// The password is a one-off purchase: redeeming it again only shows the already-bought
		// toast and spends nothing, leaving 35.
		click(R.id.redeemButton);
		assertEquals(wall.getString(R.string.swfeaturebought), ShadowToast.getTextOfLatestToast());
		assertEquals(35, points());
	}

	/**
	 * Walks the view tree depth first and stops at the first banner view it finds.
	 */
	static boolean hasAd(View v) {
		if (v instanceof AdView)
			return true;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				if (hasAd(((ViewGroup) v).getChildAt(i)))
					return true;
		return false;
	}

	// Returns whether the main screen and the editor it opens show the banner.
	static boolean[] adsShown() {
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.add).performClick();
		// The editor is built from the intent the add button fires, so it starts the way the main
		// screen starts it.
		Intent intent = shadowOf(main).getNextStartedActivity();
		ActivityController<EditorActivity> editor = Robolectric.buildActivity(EditorActivity.class, intent);
		// Focus is set before setup so it is already in place while the editor is created.
		shadowOf(editor.get()).setCurrentFocus(new View(main));
		editor.setup();
		return new boolean[] { hasAd(main.getWindow().getDecorView()),
				hasAd(editor.get().getWindow().getDecorView()) };
	}

	@Test
	public void adBannerShowsUntilAdsAreRemoved() {
		// The welcome flag is cleared first so the main screen starts without it.
		RuntimeEnvironment.getApplication().getSharedPreferences(SettingPage.prefsName, Context.MODE_PRIVATE)
				.edit().putBoolean(SettingPage.showWelcomeKey, false).commit();
		assertArrayEquals(new boolean[] { true, true }, adsShown());
		// 10 points buys exactly one remove-ads period. Main and editor screens built after that
		// carry no banner.
		open(10);
		click(R.id.removeAdsButton);
		click(R.id.redeemButton);
		assertArrayEquals(new boolean[] { false, false }, adsShown());
	}

	@Test
	public void exportWritesAllMemoriesThenSpendsPoints() throws Exception {
		// Storage has to be mounted for the export to write anything.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		new MemoryItemDao(RuntimeEnvironment.getApplication()).insert(new MemoryItem(2, 3, 2024, "Buy milk", 0, 0));
		open(5);
		click(R.id.exportTxtButton);
		click(R.id.redeemButton);
		Calendar now = Calendar.getInstance();
		// Month and day are not zero-padded, so the file name's length varies with the current
		// date.
		String name = "AllMemories" + now.get(Calendar.YEAR) + (now.get(Calendar.MONTH) + 1)
				+ now.get(Calendar.DAY_OF_MONTH) + ".txt";
		File file = new File(Environment.getExternalStorageDirectory(), "RememberIt/" + name);
		// Each memory becomes a header line with its date and weekday, followed by its text
		// indented four spaces, with CRLF line ends.
		assertEquals("2024. 3. 2 Sat:\r\n    Buy milk\r\n", new String(Files.readAllBytes(file.toPath())));
		// The toast ends with the file's path, which has a backslash before the name.
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("RememberIt\\" + name));
		// The export spent all 5 points, and only after the file was written.
		assertEquals(0, points());
	}

	@Test
	public void failedExportSpendsNothing() {
		// Storage starts unmounted, so the first attempt fails with the no-card toast.
		open(5);
		click(R.id.exportTxtButton);
		click(R.id.redeemButton);
		assertEquals(wall.getString(R.string.noSDCard), ShadowToast.getTextOfLatestToast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(R.id.redeemButton);
		// With storage mounted but no memories, the export refuses because there is nothing to
		// write.
		assertEquals(wall.getString(R.string.nothingToExport), ShadowToast.getTextOfLatestToast());
		new MemoryItemDao(RuntimeEnvironment.getApplication()).insert(new MemoryItem(2, 3, 2024, "Buy milk", 0, 0));
		Calendar now = Calendar.getInstance();
		// a folder in the file's place makes the write fail
		assertTrue(new File(Environment.getExternalStorageDirectory(), "RememberIt/AllMemories" + now.get(Calendar.YEAR)
				+ (now.get(Calendar.MONTH) + 1) + now.get(Calendar.DAY_OF_MONTH) + ".txt").mkdirs());
		// All three failures leave the 5 points untouched.
		click(R.id.redeemButton);
		assertEquals(wall.getString(R.string.exportFailed), ShadowToast.getTextOfLatestToast());
		assertEquals(5, points());
	}
}
