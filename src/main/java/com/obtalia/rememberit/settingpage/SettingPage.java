/*
 * Activity for the app's settings: one of eighteen bundled backgrounds or a custom picture, random
 * background mode, help display, password requirement, memory text size, and database backup and
 * restore. Choices are written straight into the SETTINGS shared preferences, held in the static
 * prefs field that the listener classes also use, so onCreate must run before any of them. Small
 * listener objects call back into the package-private methods here, and the results of
 * PasswordLock and of picture choosing return through onActivityResult. Two features checked
 * through ExtraFeatureStore decide whether the custom-background tile and the password checkbox
 * act directly or offer an unlock.
 */
package com.obtalia.rememberit.settingpage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obtalia.rememberit.MediaUtils;
import com.obtalia.rememberit.MemoryItemDao;
import com.obtalia.rememberit.R;
import com.vellazo.sdk.statitistics.GFAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.Date;
import java.util.Random;

public class SettingPage extends Activity {
	/**
	 * Preference keys shared with other classes; changing a stored string means values saved under
	 * the old key are no longer found.
	 */
	static public String prefsName = "SETTINGS";
	static public String backgroundKey = "BACKGROUND";
	static public String showHelpKey = "IS_SHOW_HELP";
	static public String showWelcomeKey = "IS_SHOW_WELCOME";
	static public String randomBackgroundKey = "IS_RAMDOM_BACKGROUND";
	static public String oldDayBackgroundKey = "OLDDAY_BACKGROUND";
	static public String lockedOrientationKey = "LOCKED_ORIENTATION";
	static public String isLockedOrientationKey = "IS_LOCKED_ORIENTATION";
	static public String customBgKey = "IS_CUSTOM_BG";
	static public String bgRequireRefreshKey = "IS_BG_REQUIRE_REFRESH";
	static public String memoryItemFontSizeKey = "MEMORYITEM_FONT_SIZE";
	
	static private int tokenOne = 0x12340001;
	static private int tokenTwo = 0x12340002;
	/**
	 * Used when no size has been saved yet.
	 */
	static public float defaultFontSize = 16.f;
	
	/**
	 * Sizes are in sp and must stay strictly between min and max; stepping by 2 from 16 reaches 8
	 * to 32, since 34 passes 32.5 and 6 falls below 7.5.
	 */
	float maxFontSize = 32.5f;
	float minFontSize = 7.5f;
	float fontSizeStep = 2.f;
	private float fontSize;
	
	ImageView selectionFrame;
	ImageView backgroundPreview;
	CheckBox randomCheckBox;
	TextView fontSizePreview;
	
	Button decreaseButton;
	Button increaseButton;
	
	PasswordSettings passwordSettings;
	
	/**
	 * Static so the listener classes can reach it; it is assigned in onCreate.
	 */
	static SharedPreferences prefs;
	
	/**
	 * Entry i pairs with itemViewIds[i]; both arrays must keep the same length and order.
	 */
	static int[] backgroundResIds = {
			R.drawable.background0,
			R.drawable.background1,
			R.drawable.background2,
			R.drawable.background3,
			R.drawable.background4,
			R.drawable.background5,
			R.drawable.background6,
			R.drawable.background7,
			R.drawable.background8,
			R.drawable.background9,
			R.drawable.background10,
			R.drawable.background11,
			R.drawable.background12,
			R.drawable.background13,
			R.drawable.background14,
			R.drawable.background15,
			R.drawable.background16,
			R.drawable.background17
	};
	
	int [] itemViewIds = {
			R.id.Background0,
			R.id.Background1,
			R.id.Background2,
			R.id.Background3,
			R.id.Background4,
			R.id.Background5,
			R.id.Background6,
			R.id.Background7,
			R.id.Background8,
			R.id.Background9,
			R.id.Background10,
			R.id.Background11,
			R.id.Background12,
			R.id.Background13,
			R.id.Background14,
			R.id.Background15,
			R.id.Background16,
			R.id.Background17,
	};
	
	static String allMemoriesFileName = "AllMemories.txt";
	
    @Override
    protected void onPause() {
    	super.onPause();
    	
    	MediaUtils.recycleImage(backgroundPreview);
    	
    	GFAgent.onPause(this);
    }
    
	@Override
	protected void onResume() {
		super.onResume();
		
		GFAgent.onResume(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        // Hide title bar, set fullscreen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
       		 WindowManager.LayoutParams.FLAG_FULLSCREEN);
        
		setContentView(R.layout.activity_setting_page);
		
		passwordSettings = new PasswordSettings(this);
		
		// prefs must be set before the reads, the listeners and setFontSize below.
		prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		
		// When nothing is saved, background1's drawable id is the default.
		int bgid = prefs.getInt(backgroundKey, R.drawable.background1);
		
		selectionFrame = (ImageView) findViewById(R.id.SelectionFrame);
		// The saved value is a drawable id, which findBackgroundViewId maps to the matching
		// thumbnail view.
		moveSelectionTo(findBackgroundViewId(bgid));
		
		for(int i = 0; i < itemViewIds.length; i++) {
			ImageView imgview = (ImageView) findViewById(itemViewIds[i]);
			// Each listener gets its index i, which applyBackground uses for both arrays.
			imgview.setOnClickListener(new BackgroundClickListener(this, i));
		}
		
		backgroundPreview = (ImageView) findViewById(R.id.backgroundPreview);
		
		randomCheckBox = (CheckBox) findViewById(R.id.RandomBackgroundCheckBox);
		
		fontSizePreview = (TextView) findViewById(R.id.FontSizePreview);
		
		boolean isRandom = prefs.getBoolean(randomBackgroundKey, true);
		boolean isCustomBg = prefs.getBoolean(customBgKey, false);
		if(isCustomBg) {
			// A custom background turns random mode off; false skips rewriting the preferences,
			// which already hold the custom choice.
			useCustomBackground(false);
		}
		else {
			randomCheckBox.setChecked(isRandom);
			randomCheckBox.setClickable(true);
		}
		// Attached after the initial setChecked calls, so loading the saved state does not fire
		// the listener.
		randomCheckBox.setOnCheckedChangeListener(new RandomBackgroundCheckListener(this));
		
		ExtraFeatureStore featureStore = new ExtraFeatureStore(this);
		// Any status other than -1 means the custom-background feature is not active, so tapping
		// offers to unlock it on the score wall instead of picking an image.
		if(-1 != featureStore.getFeatureStatus("EnableCustomBg")) {
			findViewById(R.id.Background18).setOnClickListener(new UnlockCustomBgListener(this));
		}
		else {
			findViewById(R.id.Background18).setOnClickListener(new PickCustomImageListener(this));
			
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Loads the cached picture at 1/8 of its width and height for the small preview.
			options.inSampleSize = 8;
			Bitmap previewBmp = MediaUtils.loadCachedBackground(this, options);
			if(previewBmp != null) {
				backgroundPreview.setImageBitmap(previewBmp);
				// The preview only becomes clickable when a cached picture exists.
				backgroundPreview.setOnClickListener(new BackgroundPreviewClickListener(this));
			}
		}
		
		
		boolean shouldShowHelp = prefs.getBoolean(showHelpKey, true);
		CheckBox showHelpCheckBox = (CheckBox) findViewById(R.id.ShowHelpCheckBox);
		showHelpCheckBox.setChecked(shouldShowHelp);
		// Attached after setChecked so that showing the saved value is not reported as a click.
		showHelpCheckBox.setOnCheckedChangeListener(new ShowHelpCheckListener(this));
	
		CheckBox isRequirePwd = (CheckBox) findViewById(R.id.RequirePwdCheckBox);
		// -1 means the password feature is active; otherwise the box stays unchecked and any tap
		// goes to the unlock prompt.
		if(-1 == featureStore.getFeatureStatus("EnablePassword")) {
			isRequirePwd.setChecked(passwordSettings.isEnablePWD());
			isRequirePwd.setOnCheckedChangeListener(new PasswordRequireListener(this));
		}
		else {
			isRequirePwd.setChecked(false);
			isRequirePwd.setOnCheckedChangeListener(new PasswordDisableListener(this));
		}
		
		Button upgradeBtn = (Button) findViewById(R.id.UpgradeButton);
		upgradeBtn.setOnClickListener(new OpenPurchaseListener(this));

		Button backupButton = (Button) findViewById(R.id.BackupButton);
		backupButton.setOnClickListener(new BackupClickListener(this));
		
		Button restoreButton = (Button) findViewById(R.id.RestoreButton);
		restoreButton.setOnClickListener(new RestoreClickListener(this));
		
		decreaseButton = (Button) findViewById(R.id.DecreaseButton);
		increaseButton = (Button) findViewById(R.id.IncreaseButton);
		decreaseButton.setOnClickListener(new DecreaseFontSizeListener(this));
		increaseButton.setOnClickListener(new IncreaseFontSizeListener(this));
		
		fontSize = prefs.getFloat(memoryItemFontSizeKey, defaultFontSize);
		// setFontSize also commits the value again and may disable a button; a saved size outside
		// the range is not applied to the preview.
		setFontSize(fontSize);
	}

	/**
	 * Decodes the chosen picture and writes it as cbg.png into the app's private "cache"
	 * directory; it returns true only when PNG compression succeeds, while a failed load or an
	 * exception shows a toast and gives false.
	 */
	private boolean saveCustomBackground(String filePath) {
		Bitmap bm = MediaUtils.loadBitmap(this, filePath);
		if(bm != null) {
			try {
				ContextWrapper cw = new ContextWrapper(SettingPage.this);
				File dir = cw.getDir("cache", Context.MODE_PRIVATE);
				// The mkdir call and the second exists check cover a directory that getDir did not
				// leave in place.
				if(!dir.exists()) {
					dir.mkdir();
				}
				if(!dir.exists()) {
					bm.recycle();
					return false;
				}
				else {
					String cacheFile = "cbg.png";
					File newfile = new File(dir.getPath(), cacheFile);
					FileOutputStream outStream = new FileOutputStream(newfile);
					// PNG is lossless, so the quality value 100 has no effect on the output.
					if(bm.compress(Bitmap.CompressFormat.PNG, 100, outStream)) {
						outStream.close();
						bm.recycle();
						return true;
					}
					else {
						outStream.close();
						return false;
					}
				}
			}
			catch(Exception e) {
				Toast.makeText(this, R.string.file_copy_error_please_try_again, Toast.LENGTH_SHORT).show();
				bm.recycle();
				e.printStackTrace();
			}
			
		}
		else {
			Toast.makeText(this, R.string.picture_load_error_please_choose_another_one, Toast.LENGTH_LONG).show();
		}
		return false;
	}
	
	/**
	 * Steps up while the result stays under maxFontSize; at 30, 32 is applied and, because 34
	 * exceeds 32.5, the increase button is disabled.
	 */
	final void increaseFontSize() {
		float newSize = fontSize + fontSizeStep;
		if(newSize < maxFontSize) {
			// Any increase makes a decrease possible again.
			decreaseButton.setEnabled(true);
			setFontSize(newSize);
			if(newSize + fontSizeStep > maxFontSize) {
				increaseButton.setEnabled(false);
			}
		}
	}
	
	/**
	 * Steps down while the result stays above minFontSize; at 10, 8 is applied and, because 6 is
	 * below 7.5, the decrease button is disabled.
	 */
	final void decreaseFontSize() {
		float newSize = fontSize - fontSizeStep;
		if(newSize > minFontSize) {
			increaseButton.setEnabled(true);
			setFontSize(newSize);
			if(newSize - fontSizeStep < minFontSize) {
				decreaseButton.setEnabled(false);
			}
		}
	}
	
	/**
	 * Applies and saves a size only when it lies strictly inside min and max, then disables
	 * whichever button would step out of range; it never re-enables a button, which the increase
	 * and decrease methods do.
	 */
	private void setFontSize(float newFontSize) {
		if(minFontSize < newFontSize && newFontSize < maxFontSize) {
			fontSizePreview.setTextSize(TypedValue.COMPLEX_UNIT_SP, newFontSize);
			fontSize = newFontSize;
			
			SharedPreferences.Editor editor = prefs.edit();
			editor.putFloat(memoryItemFontSizeKey, fontSize);
			// commit writes synchronously, so the size is stored before the method returns.
			editor.commit();
			
			if(newFontSize + fontSizeStep > maxFontSize) {
				increaseButton.setEnabled(false);
			}
			if(newFontSize - fontSizeStep < minFontSize) {
				decreaseButton.setEnabled(false);
			}
		}
	}
	
	/**
	 * bgIndex is an index into backgroundResIds and itemViewIds, not a resource id.
	 */
	void applyBackground(int bgIndex) {
		SharedPreferences.Editor editor = prefs.edit();
		// Stores the drawable id, not the index, since onCreate reads a drawable id back.
		editor.putInt(backgroundKey, backgroundResIds[bgIndex]);
		// Leaves custom mode and unlocks the random checkbox that useCustomBackground had locked.
		editor.putBoolean(customBgKey, false);
		editor.commit();
		moveSelectionTo(itemViewIds[bgIndex]);
		randomCheckBox.setClickable(true);
		
		// Sets bgRequireRefreshKey, the same flag useCustomBackground sets when it records a
		// custom choice.
		markBackgroundRefresh();
	}
	
	/**
	 * With true it records the custom choice and the refresh flag; with false, as from onCreate,
	 * it only updates the views. Either way random mode is unchecked and locked and the frame
	 * moves to the preview; after onCreate, unchecking a checked box also reaches
	 * RandomBackgroundCheckListener.
	 */
	void useCustomBackground(boolean isDialogDisplayed) {
		if(isDialogDisplayed) {
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean(customBgKey, true);
			editor.putBoolean(bgRequireRefreshKey, true);
			editor.commit();
		}
		randomCheckBox.setChecked(false);
		randomCheckBox.setClickable(false);
		int confirmViewId = backgroundPreview.getId();
		moveSelectionTo(confirmViewId);
	}
	
	private void markBackgroundRefresh() {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(bgRequireRefreshKey, true);
		editor.commit();
	}
	
	/**
	 * Copies the frame's current layout params and aligns its bottom and right edges with the
	 * given view, so the frame sits on that item.
	 */
	private void moveSelectionTo(int viewId) {
		RelativeLayout.LayoutParams params = 
				new RelativeLayout.LayoutParams(selectionFrame.getLayoutParams());
		params.addRule(RelativeLayout.ALIGN_BOTTOM, viewId);
		params.addRule(RelativeLayout.ALIGN_RIGHT, viewId);
		selectionFrame.setLayoutParams(params);
	}
	
	/**
	 * nextInt(length) yields 0..17, so any entry can be chosen.
	 */
	public static int pickRandomBackground() {
		// Returns a drawable id, the form stored under backgroundKey.
		Random rand = new Random();
		int result = rand.nextInt(backgroundResIds.length);
		return backgroundResIds[result];
	}
	
	/**
	 * Linear search for bgid; the loop stops at the last index, so an id not in the list maps to
	 * the last thumbnail, Background17.
	 */
	private int findBackgroundViewId(int bgid) {
		int i = 0;
		while(i < backgroundResIds.length - 1) {
			if(backgroundResIds[i] != bgid) {
				i++;
			}
			else {
				break;
			}
		}
		return itemViewIds[i];
	}
	
	/**
	 * Copies the MemoryItemDao database file to note.db_bak inside the given directory, asking
	 * first when that file already exists; the file name is appended to the caller's builder.
	 */
	void backupDatabase(StringBuilder backupPath) {
		// An empty path means no directory was given, so nothing happens.
		if(0 == backupPath.length()) return;
		
		File fdir = new File(backupPath.toString());
		// The result is not checked; if the directory cannot be made, the copy fails and the
		// failure toast appears.
		fdir.mkdirs();
		backupPath.append("/note.db_bak");
		MemoryItemDao memoryItemDao = new MemoryItemDao(this);
		final String dbPath = memoryItemDao.getDatabasePath();
		
		// Check if the backup file already exists.
		final String filePath = backupPath.toString();
		File backupFile = new File(filePath);
		if(backupFile.exists()) {
			// Only OK goes on to overwrite, through BackupConfirmListener; cancel has no handler
			// and only closes the dialog.
			new AlertDialog.Builder(this)
    		.setTitle(R.string.label_attention)
    		.setMessage(getResources().getString(R.string.backup_exist_alert) + filePath)
    		.setNegativeButton(getResources().getString(R.string.button_cancel), null)
    		.setPositiveButton(getResources().getString(R.string.button_ok), new BackupConfirmListener(this, dbPath, filePath))
    		.show();
		}
		else {
			copyFileWithFeedback(dbPath, filePath);
		}
	}
	
	/**
	 * Copies in 1024-byte chunks and returns false, printing the trace, when either file cannot be
	 * opened or an I/O error occurs; try-with-resources closes both streams on every path.
	 */
	static boolean copyFile(String srcPath, String destPath) {
		try (InputStream inStream = new FileInputStream(srcPath);
				OutputStream outStream = new FileOutputStream(destPath)) {
			// Transfer bytes from in to out
			byte[] buf = new byte[1024];
			int len;
			// read returns -1 at end of file, which ends the loop.
			while ((len = inStream.read(buf)) > 0) {
				outStream.write(buf, 0, len);
			}
			outStream.flush();
			outStream.close();
			inStream.close();
			return true;
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		return false;
	}
	
	/**
	 * The success toast includes the destination path; the failure toast does not.
	 */
	void copyFileWithFeedback(String srcPath, String destPath) {
		if(copyFile(srcPath, destPath)) {
			Toast.makeText(
					this, 
					getResources().getString(R.string.backup_success) + destPath, 
					Toast.LENGTH_LONG).show();
		}
		else {
			Toast.makeText(
					SettingPage.this, 
					getResources().getString(R.string.backup_fail), 
					Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Looks for the backup at the external storage root, then sd_root_name, then note.db_bak, and
	 * asks for confirmation showing the file's date before RestoreConfirmListener copies it over
	 * the database.
	 */
	void restoreDatabase() {
		StringBuilder restorePathBuilder = new StringBuilder();
		// Without ready external storage the backup path cannot be read, so the method stops with
		// a toast.
		if(!MediaUtils.isStorageReady()) {
			Toast.makeText(
					this, 
					getResources().getString(R.string.label_sdcard_not_available), 
					Toast.LENGTH_LONG).show();
			return;
		}
		
		final String filePath = restorePathBuilder
					.append(Environment.getExternalStorageDirectory().getAbsolutePath())
					.append("/")
					.append(getResources().getString(R.string.sd_root_name))
					.append("/note.db_bak")
					.toString();
		MemoryItemDao memoryItemDao = new MemoryItemDao(this);
		final String dbPath = memoryItemDao.getDatabasePath();
		
		// Check if the backup file exists.
		File backupFile = new File(filePath);
		if(!backupFile.exists()) {
			Toast.makeText(
					this, 
					getResources().getString(R.string.recovery_fail) + filePath, 
					Toast.LENGTH_LONG).show();
		}
		else {
			// java.sql.Date.toString prints only year, month and day, so the prompt shows the day,
			// not the time.
			Date date = new Date(backupFile.lastModified());
			new AlertDialog.Builder(this)
    		.setTitle(R.string.label_attention)
    		.setMessage(String.format(getResources().getString(R.string.recovery_date_note), date.toString()))
    		.setNegativeButton(getResources().getString(R.string.button_cancel), null)
    		.setPositiveButton(getResources().getString(R.string.button_ok), new RestoreConfirmListener(this, filePath, dbPath))
    		.show();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode,int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		
		// This request code is the one PasswordRequireListener uses to start PasswordLock.
		if(requestCode == 15331){
			if(resultCode == RESULT_OK){
				Toast.makeText(this, getResources().getString(R.string.optcompleted), Toast.LENGTH_SHORT).show();
			}else if(resultCode == RESULT_CANCELED){
				Toast.makeText(this,"Failed",Toast.LENGTH_SHORT).show();
			}
		}
		
		
		if(15332 == requestCode) {
			// data is null when nothing was chosen, and the result is then ignored.
			if(data != null) {
				String picPath = MediaUtils.getPathFromUri(SettingPage.this, data.getData());
				if(MediaUtils.isImageFile(picPath)) {
					// Custom mode is recorded only after the save succeeds and the cached copy
					// reloads at 1/8 size, so a failed save leaves the previous background
					// setting.
					if(saveCustomBackground(picPath)) {
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inSampleSize = 8;
						Bitmap bgb = MediaUtils.loadCachedBackground(SettingPage.this, options);
						if(bgb != null) {
							backgroundPreview.setImageBitmap(bgb);
							useCustomBackground(true);
						}
					}
				}
				else {
					Toast.makeText(SettingPage.this, R.string.picture_load_error_please_choose_another_one, Toast.LENGTH_LONG).show();
				}
			}
		}
		
	}

}
