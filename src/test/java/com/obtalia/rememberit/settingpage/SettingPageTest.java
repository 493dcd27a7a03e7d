/*
 * Exercises the settings screen under Robolectric. Each choice is checked in the shared
 * preferences file and then in freshly built main and editor screens that read it. The helpers run
 * the main looper after every click or start, so posted work has finished before anything is
 * asserted. buy() unlocks a feature through the points screen first, and dialogs are answered
 * through their positive button. Backup and restore go through external storage, which a test
 * mounts only when it needs it.
 */
package com.obtalia.rememberit.settingpage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obtalia.rememberit.MainActivity;
import com.obtalia.rememberit.MemoryItem;
import com.obtalia.rememberit.MemoryItemDao;
import com.obtalia.rememberit.R;
import com.obtalia.rememberit.editor.EditorActivity;
import com.obtalia.rememberit.help.HelpTimeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import net.youmi.android.offers.PointsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingPageTest {
	static void idle() {
		// Runs everything queued on the main looper, so handlers posted by a click have run before
		// the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		idle();
	}

	static SharedPreferences prefs() {
		// Mode 0 is private mode. This is the same preferences file the settings screen writes.
		return RuntimeEnvironment.getApplication().getSharedPreferences(SettingPage.prefsName, 0);
	}

	static <T extends Activity> T start(Class<T> cls, Intent i) {
		T a = Robolectric.buildActivity(cls, i).setup().get();
		idle();
		return a;
	}

	static SettingPage page() {
		return start(SettingPage.class, null);
	}

	static void next(Activity from, Class<?> cls) {
		// Takes the next started intent off the queue, so successive calls check launches in the
		// order they happened.
		assertEquals(cls.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
	}

	/** Buys a feature on the score wall with points the test awards itself. */
	static void buy(int buttonId, int points) {
		ScoreWall wall = start(ScoreWall.class, null);
		PointsManager.getInstance(wall).awardPoints(points);
		click(wall, buttonId);
		click(wall, R.id.redeemButton);
		// The award must equal the price exactly, so a price change shows up here as a leftover
		// balance.
		assertEquals(0, PointsManager.getInstance(wall).queryPoints());
	}

	static ActivityController<MainActivity> main() {
		// Both flags are cleared so the main screen starts without sending the user to the welcome
		// or help screen.
		prefs().edit().putBoolean(SettingPage.showWelcomeKey, false).putBoolean(SettingPage.showHelpKey, false).commit();
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		return c;
	}

	static ImageView mainBg(MainActivity a) {
		return (ImageView) a.findViewById(R.id.main_background_view);
	}

	static Activity editor() {
		ActivityController<EditorActivity> c = Robolectric.buildActivity(EditorActivity.class, new Intent());
		// Focus is set before setup, as it is when the editor is launched from the main screen.
		shadowOf(c.get()).setCurrentFocus(new View(c.get()));
		return c.setup().get();
	}

	static ImageView editorBg() {
		return (ImageView) editor().findViewById(R.id.activity_editor_background);
	}

	static int framedView(SettingPage p) {
		// The selection frame marks its target by aligning its right edge to it. So the
		// ALIGN_RIGHT rule holds the id of the framed view.
		return ((RelativeLayout.LayoutParams) p.selectionFrame.getLayoutParams()).getRules()[RelativeLayout.ALIGN_RIGHT];
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	static String str(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static void ok() {
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	static File backup() {
		// The backup file sits in the folder named by a string resource under external storage.
		return new File(Environment.getExternalStorageDirectory(), str(R.string.sd_root_name) + "/note.db_bak");
	}

	@Test
	public void builtInBackgroundIsStoredFramedAndShown() {
		ActivityController<MainActivity> c = main();
		click(c.get(), R.id.settings);
		SettingPage p = start(SettingPage.class, shadowOf(c.get()).getNextStartedActivity());
		// Main is paused before the change and resumed after it. This checks that the new
		// background reaches a main screen that was already running.
		c.pause();
		click(p, R.id.Background5);
		// Index 5 of backgroundResIds pairs with the Background5 view.
		assertEquals(SettingPage.backgroundResIds[5], prefs().getInt(SettingPage.backgroundKey, 0));
		assertTrue(prefs().getBoolean(SettingPage.bgRequireRefreshKey, false));
		assertEquals(R.id.Background5, framedView(p));
		click(p, R.id.RandomBackgroundCheckBox);
		// The stored flag ends up false after one click, so random backgrounds start out on.
		assertFalse(prefs().getBoolean(SettingPage.randomBackgroundKey, true));
		c.resume();
		idle();
		assertEquals(SettingPage.backgroundResIds[5],
				shadowOf(mainBg(c.get()).getDrawable()).getCreatedFromResId());
		assertEquals(SettingPage.backgroundResIds[5], shadowOf(editorBg().getDrawable()).getCreatedFromResId());
	}

	@Test
	public void lockedCustomBackgroundOffersScoreWall() {
		SettingPage p = page();
		// Background18 is the custom slot. While it is locked, the screen asks first, and OK opens
		// the points screen and closes settings.
		click(p, R.id.Background18);
		assertEquals(str(R.string.custom_bg_requires_unlock), shadowOf(dialog()).getMessage());
		ok();
		next(p, ScoreWall.class);
		assertTrue(p.isFinishing());
	}

	@Test
	public void boughtCustomBackgroundIsPickedPreviewedAndShown() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// 25 points is the custom background's price, which leaves the 0 that buy() checks.
		buy(R.id.customBgButton, 25);
		SettingPage p = page();
		click(p, R.id.Background18);
		// Once the feature is bought, the custom slot launches an image picker for a result
		// instead of storing anything directly.
		Intent pick = shadowOf(p).getNextStartedActivityForResult().intent;
		assertEquals("image/*", pick.getType());
		File png = new File(Environment.getExternalStorageDirectory(), "pick.png");
		FileOutputStream out = new FileOutputStream(png);
		// A 40x60 bitmap is written, so a shown bitmap 40 wide proves the picked file was used.
		android.graphics.Bitmap.createBitmap(40, 60, android.graphics.Bitmap.Config.ARGB_8888)
				.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		idle();
		assertTrue(prefs().getBoolean(SettingPage.customBgKey, false));
		assertNotNull(p.backgroundPreview.getDrawable());
		assertEquals(R.id.backgroundPreview, framedView(p));
		// Both screens show the picked image, not a built-in resource.
		assertEquals(40, ((BitmapDrawable) mainBg(main().get()).getDrawable()).getBitmap().getWidth());
		assertEquals(40, ((BitmapDrawable) editorBg().getDrawable()).getBitmap().getWidth());
		click(p, R.id.Background0);
		p = page();
		// On a fresh page, tapping the preview selects the custom image again without a new pick.
		click(p, R.id.backgroundPreview);
		assertTrue(prefs().getBoolean(SettingPage.customBgKey, false));
	}

	@Test
	public void showHelpBoxIsStoredAndFollowed() {
		// Help starts off, so the click has to turn it on.
		prefs().edit().putBoolean(SettingPage.showHelpKey, false).commit();
		SettingPage p = page();
		click(p, R.id.ShowHelpCheckBox);
		assertTrue(prefs().getBoolean(SettingPage.showHelpKey, false));
		prefs().edit().putBoolean(SettingPage.showWelcomeKey, false).commit();
		// With help on, the main screen starts the help activity first.
		next(start(MainActivity.class, null), HelpTimeActivity.class);
	}

	@Test
	public void fontSizeIsStoredShownAndUsedByTheList() {
		SettingPage p = page();
		click(p, R.id.IncreaseButton);
		click(p, R.id.IncreaseButton);
		// Two steps up from the default end at 20.
		assertEquals(20f, prefs().getFloat(SettingPage.memoryItemFontSizeKey, 0), 0);
		assertEquals(20f, p.fontSizePreview.getTextSize(), 0.01);
		Calendar now = Calendar.getInstance();
		new MemoryItemDao(p).insert(new MemoryItem(now.get(Calendar.DAY_OF_MONTH),
				now.get(Calendar.MONTH) + 1, now.get(Calendar.YEAR), "memo", 0, 0));
		MainActivity a = main().get();
		// Forces a layout so the list creates its rows before one is read.
		a.findViewById(R.id.day_items).layout(0, 0, 320, 400);
		TextView row = (TextView) a.findViewById(R.id.memory_item_list_text_view);
		assertEquals(20f, row.getTextSize(), 0.01);
		// The editor's text field follows the same stored size.
		assertEquals(20f, ((TextView) editor().findViewById(R.id.editText)).getTextSize(), 0.01);
	}

	@Test
	public void fontSizeBoundsDisableTheExhaustedDirection() {
		SettingPage p = page();
		Button up = p.increaseButton, down = p.decreaseButton;
		// Nine steps end at the 32 ceiling, where only the down button stays enabled.
		for (int i = 0; i < 9; i++) click(p, R.id.IncreaseButton);
		assertEquals(32f, prefs().getFloat(SettingPage.memoryItemFontSizeKey, 0), 0);
		assertFalse(up.isEnabled());
		assertTrue(down.isEnabled());
		// A fresh page sets the disabled state from the stored size, not from the clicks.
		p = page();
		assertFalse(p.increaseButton.isEnabled());
		// Calls the method directly instead of clicking. Thirteen steps end at the floor of 8.
		for (int i = 0; i < 13; i++) p.decreaseFontSize();
		assertEquals(8f, prefs().getFloat(SettingPage.memoryItemFontSizeKey, 0), 0);
		assertTrue(p.increaseButton.isEnabled());
		assertFalse(p.decreaseButton.isEnabled());
	}

	@Test
	public void backupCopiesAndAsksBeforeOverwriting() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SettingPage p = page();
		new MemoryItemDao(p).insert(new MemoryItem(1, 1, 2020, "kept", 0, 0));
		click(p, R.id.BackupButton);
		// The first backup writes the database copy at once and toasts its path.
		assertTrue(backup().length() > 0);
		assertEquals(str(R.string.backup_success) + backup().getPath(), toast());
		ShadowToast.reset();
		click(p, R.id.BackupButton);
		// The second time the file already exists, so no toast appears until the overwrite is
		// confirmed.
		assertNull(toast());
		assertEquals(str(R.string.backup_exist_alert) + backup().getPath(), shadowOf(dialog()).getMessage());
		ok();
		assertEquals(str(R.string.backup_success) + backup().getPath(), toast());
	}

	@Test
	public void restoreBringsTheBackupBack() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		SettingPage p = page();
		MemoryItemDao dao = new MemoryItemDao(p);
		MemoryItem m = new MemoryItem(1, 1, 2020, "kept", 0, 0);
		dao.insert(m);
		click(p, R.id.BackupButton);
		// Deleting the row after the backup means only a restore can bring it back.
		dao.delete(m);
		click(p, R.id.RestoreButton);
		// Restore asks for confirmation before copying.
		ok();
		assertEquals(str(R.string.recovery_success), toast());
		// The deleted row is back after the restore.
		assertEquals(1, new MemoryItemDao(p).getAllItems(true).size());
	}

	@Test
	public void restoreWithoutBackupOrStorageSaysSo() {
		// Without mounted storage, both backup and restore report the card missing. Once mounted,
		// a restore with no backup file reports failure together with the path.
		SettingPage p = page();
		click(p, R.id.BackupButton);
		assertEquals(str(R.string.label_sdcard_not_available), toast());
		ShadowToast.reset();
		click(p, R.id.RestoreButton);
		assertEquals(str(R.string.label_sdcard_not_available), toast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(p, R.id.RestoreButton);
		assertEquals(str(R.string.recovery_fail) + backup().getPath(), toast());
	}

	@Test
	public void upgradeOpensScoreWall() {
		SettingPage p = page();
		// Upgrade leads to the same points screen used to buy features.
		click(p, R.id.UpgradeButton);
		next(p, ScoreWall.class);
	}
}
