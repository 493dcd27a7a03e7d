/*
 * Edits one memory item: its text, color, date header, image count and word count. The item
 * arrives as a parcelable intent extra, or a new one dated today is built; loadMemoryItem then
 * fills the views, and the color, back, save, image and orientation listeners call back into
 * package-private members. saveMemoryItem copies the UI into the item, inserts or updates it
 * through MemoryItemDao and returns it as the activity result. For a new item, it also moves
 * images from a workspace folder into a dated folder. Leaving with unsaved changes raises a
 * three-button dialog, and the edited item plus a changed flag survive activity recreation through
 * the saved state bundle.
 */
package com.obtalia.rememberit.editor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtalia.rememberit.ColorPalette;
import com.obtalia.rememberit.MediaUtils;
import com.obtalia.rememberit.MemoryItem;
import com.obtalia.rememberit.MemoryItemDao;
import com.obtalia.rememberit.R;
import com.obtalia.rememberit.ToggleButton;
import com.obtalia.rememberit.settingpage.ExtraFeatureStore;
import com.obtalia.rememberit.settingpage.SettingPage;
import com.vellazo.sdk.statitistics.GFAgent;

import java.io.File;
import java.util.Calendar;

import net.youmi.android.banner.AdSize;
import net.youmi.android.banner.AdView;

import org.json.JSONArray;

public class EditorActivity extends Activity {
	/**
	 * Key used both for the intent extra carrying the item and for the saved-state bundle entry.
	 */
	public static String EXTRA_MEMORY_ITEM = "MEMORYITEM";
	private static String KEY_CONTENT_CHANGED = "CONTENTCHANGED";
	private static String KEY_CURSOR_POS = "CURSORPOS";
	private static String KEY_WORD_COUNT = "WORDCOUNT";

	private String TAG = "EditorActivity";

	ImageView backgroundView;
	EditText contentEdit;
	TextView dateView;
	MemoryItem memoryItem = null;
	
	SharedPreferences prefs;

	/**
	 * Index into colorButtonIds of the highlighted swatch; it stays -1 until a valid index is
	 * selected.
	 */
	int selectedColorIndex = -1;
	int selectedColor = 0;
	/**
	 * The order matches the color index, so colorIndex n selects the n-th button, from red through
	 * gray.
	 */
	int[] colorButtonIds = { R.id.button_red, R.id.button_orange, R.id.button_yellow, R.id.button_green,
			R.id.button_blue, R.id.button_violet, R.id.button_gray };
	ExtraFeatureStore purchaseManager = null;

	private float textSize;
	/**
	 * Turned off when the word_count string resource is "NA".
	 */
	boolean showWordCount = true;
	int wordCount = 0;
	Calendar calendar;
	String[] weekdayNames;
	/**
	 * Stays empty until loadMemoryItem runs, and refreshCountText checks this before writing the
	 * header.
	 */
	String dateText = "";
	/**
	 * Holds the word_count resource with "VALUE" replaced by a %d placeholder.
	 */
	String wordCountFormat = "";

	private TextView imageCountView;
	int imageCount;
	/**
	 * Folder holding this item's images: a per-item dated folder once the item has an id,
	 * otherwise a workspace folder.
	 */
	String imagesDir;
	JSONArray imagesList = null;

	/**
	 * Set when the saved state differed from the stored item, so the unsaved flag survives
	 * recreation even though the restored item then matches the UI. Once true, it stays true for
	 * this activity.
	 */
	boolean contentChanged = false;

	/**
	 * Highlights the swatch at colorIndex and records it; an out-of-range index is only logged and
	 * leaves selectedColorIndex as it was. It does not clear a previous highlight, so callers
	 * deselect first.
	 */
	private void selectColorButton(int colorIndex) {
		if (colorIndex >= 0 && colorIndex < colorButtonIds.length) {
			ColorButton colorButton = (ColorButton) this.findViewById(colorButtonIds[colorIndex]);
			colorButton.setSelected(true);
			this.selectedColorIndex = colorIndex;
		} else {
			Log.d("EDITOR", String.format("Select ColorButton's index %d is invalid!", colorIndex));
		}
		hideKeyboard();
	}

	private void loadMemoryItem(MemoryItem memoryItem) {
		if (memoryItem != null) {
			this.memoryItem = memoryItem;
		} else {
			// No item was given, so a new one is built, dated today, with empty text and the color
			// of palette slot 0.
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			// Calendar months are zero-based, so one is added here and subtracted again when the
			// calendar is set below.
			int month = calendar.get(Calendar.MONTH) + 1;
			int day = calendar.get(Calendar.DATE);
			int colorIndex = ColorPalette.paletteSlot0.getIndex();
			int color = ColorPalette.paletteSlot0.getColor();
			String text = "";
			this.memoryItem = new MemoryItem(day, month, year, text, color, colorIndex);
		}

		this.contentEdit.setText(this.memoryItem.text);
		// Also hides the keyboard, as a side effect of selectColorButton.
		this.selectColorButton(this.memoryItem.colorIndex);
		this.selectedColor = this.memoryItem.color;

		this.calendar.set(this.memoryItem.year, this.memoryItem.month - 1, this.memoryItem.day);
		// Pads with spaces, not zeros: day 5 prints as " 5". Weekday names are indexed by
		// DAY_OF_WEEK, which runs from 1 (Sunday) to 7, so entry 0 of the array is not reached
		// here.
		dateText = String.format("%4d.%2d.%2d %s", this.memoryItem.year, this.memoryItem.month, this.memoryItem.day,
				weekdayNames[calendar.get(Calendar.DAY_OF_WEEK)]);
		this.dateView.setText(dateText);

		// When storage is unavailable, a toast is shown and imageCount and its label keep their
		// previous values.
		if (ensureStorageReady()) {
			// Update images count
			if (this.memoryItem.id > 0) {
				// Items with a positive id keep their images under images/year-month-day/id below
				// the app's folder on external storage.
				this.imagesDir = String.format("%s/%s/images/%d-%d-%d/%d", Environment.getExternalStorageDirectory()
						.getPath(), getString(R.string.application_name), this.memoryItem.year, this.memoryItem.month,
						this.memoryItem.day, this.memoryItem.id);
			} else {
				// Items without a positive id use the workspace folder, which saveMemoryItem
				// renames into place after the first insert.
				this.imagesDir = String.format("%s/%s/images/workspace", Environment.getExternalStorageDirectory()
						.getPath(), getString(R.string.application_name));
			}
			File dir = new File(this.imagesDir);
			if (!dir.exists()) {
				this.imageCount = 0;
			} else {
				this.imagesList = MediaUtils.listImages(this.imagesDir);
			}
			// imagesList stays null when the folder is missing, which gives a count of 0.
			if (this.imagesList == null) {
				this.imageCount = 0;
			} else {
				this.imageCount = this.imagesList.length();
				// Cleared after counting so that a later call with a missing folder cannot reuse a
				// stale list.
				this.imagesList = null;
			}
			this.imageCountView.setText(String.format("%d", this.imageCount));
		}
	}

	/**
	 * Converts the current display rotation into the ActivityInfo constant that would hold the
	 * screen as it is now, for locking. The natural orientation is inferred from the screen size:
	 * a tall screen at rotation 0 or 180, or a wide one at 90 or 270, means a portrait-natural
	 * device.
	 */
	final int getScreenOrientation() {
		int rotation = this.getWindowManager().getDefaultDisplay().getRotation();
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		int orientation;
		// if the device's natural orientation is portrait:
		if ((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) && height > width || (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) && width > height) {
			// On a portrait-natural device, rotation 90 is landscape and 270 is reverse landscape.
			switch (rotation) {
			case Surface.ROTATION_0:
				orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				break;
			case Surface.ROTATION_90:
				orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				break;
			case Surface.ROTATION_180:
				orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
				break;
			case Surface.ROTATION_270:
				orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
				break;
			default:
				orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				break;
			}
		} else {
			// if the device's natural orientation is landscape or if the device
			// is square:
			switch (rotation) {
			// On a landscape-natural or square device, rotation 0 is landscape and 90 is portrait,
			// so a landscape tablet turned to rotation 90 gives portrait.
			case Surface.ROTATION_0:
				orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				break;
			case Surface.ROTATION_90:
				orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
				break;
			case Surface.ROTATION_180:
				orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
				break;
			case Surface.ROTATION_270:
				orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
				break;
			default:
				orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				break;
			}
		}

		return orientation;
	}

	/**
	 * Removes the highlight only; selectedColorIndex is left for the caller to overwrite.
	 */
	final void deselectColorButton(int colorIndex) {
		if (colorIndex >= 0 && colorIndex < colorButtonIds.length) {
			ColorButton colorButton = (ColorButton) this.findViewById(colorButtonIds[colorIndex]);
			colorButton.setSelected(false);
		} else {
			Log.d("EDITOR", String.format("Un-select ColorButton's index %d is invalid!", colorIndex));
		}
		hideKeyboard();
	}

	/**
	 * Writes the UI state into memoryItem, persists it, and hands it back as the activity result
	 * with code 34456 under EXTRA_MEMORY_ITEM. Callers finish the activity afterwards.
	 */
	final void saveMemoryItem() {
		memoryItem.color = selectedColor;
		memoryItem.colorIndex = selectedColorIndex;
		memoryItem.text = contentEdit.getText().toString();
		memoryItem.imageCount = imageCount;

		MemoryItemDao memoryItemDao = new MemoryItemDao(this.getBaseContext());
		boolean shouldMoveImages = false;
		// An id of -1 marks an item that was never stored, so it is inserted; any other id updates
		// the stored row.
		if (memoryItem.id == -1) {
			// Insert new item
			memoryItemDao.insert(memoryItem);
			// Only a new item's images sit in the workspace folder and need moving.
			shouldMoveImages = true;
		} else {
			// Update existing item
			memoryItemDao.update(memoryItem);
		}
		// Try return newly inserted item though intent
		Intent data = new Intent();
		data.putExtra(EXTRA_MEMORY_ITEM, memoryItem);
		setResult(34456, data);

		// Try moving images if needed
		if (shouldMoveImages && imageCount > 0) {
			// The dated parent folder is created first, since renameTo does not create missing
			// parents.
			String targetDirName = String.format("%s/%s/images/%d-%d-%d", Environment.getExternalStorageDirectory()
					.getPath(), getString(R.string.application_name), this.memoryItem.year, this.memoryItem.month,
					this.memoryItem.day);
			File targetDir = new File(targetDirName);
			boolean dirReady = true;
			if (!targetDir.exists()) {
				dirReady = targetDir.mkdirs();
			}
			if (dirReady) {
				// The target path uses memoryItem.id as it stands after insert, matching the path
				// loadMemoryItem builds for saved items.
				String targetName = String.format("%s/%s/images/%d-%d-%d/%d", Environment
						.getExternalStorageDirectory().getPath(), getString(R.string.application_name),
						this.memoryItem.year, this.memoryItem.month, this.memoryItem.day, this.memoryItem.id);
				File target = new File(targetName);
				File source = new File(this.imagesDir);
				dirReady = source.renameTo(target);
			}
		}
	}

	// Copies the editor state into the item without persisting it.
	private void syncItemFromUi() {
		// Same four assignments as the start of saveMemoryItem; used just before the item is
		// written into saved state.
		memoryItem.color = selectedColor;
		memoryItem.colorIndex = selectedColorIndex;
		memoryItem.text = contentEdit.getText().toString();
		memoryItem.imageCount = imageCount;
	}

	/**
	 * True if the text, color index or image count differ from the stored item, or if
	 * contentChanged was carried over from saved state.
	 */
	private boolean hasUnsavedChanges() {
		return !memoryItem.text.equals(contentEdit.getText().toString()) || memoryItem.colorIndex != selectedColorIndex
				|| memoryItem.imageCount != imageCount || this.contentChanged;
	}

	final void confirmExit() {
		if (hasUnsavedChanges()) {
			// Cancel keeps editing, save stores the item and then finishes, and confirm finishes
			// without saving.
			new AlertDialog.Builder(this)
					.setTitle(R.string.dialog_title_warning)
					.setMessage(getResources().getString(R.string.dialog_content_exit))
					.setNegativeButton(getResources().getString(R.string.dialog_btn_cancel), new CancelExitListener(this))
					.setNeutralButton(getResources().getString(R.string.dialog_btn_save), new SaveExitListener(this))
					.setPositiveButton(getResources().getString(R.string.dialog_btn_confirm), new ConfirmExitListener(this)).show();
			GFAgent.onEvent(this, "EditorPage_ExitConfirmationTriggered");
		} else {
			// Nothing changed, so the editor closes without asking.
			this.finish();
		}
	}

	// Make personal background and default one unified. Use saved preference.
	private void loadBackground() {
		// A missing or failing custom image shows a toast and leaves the current background in
		// place.
		if(prefs.getBoolean(SettingPage.customBgKey, false)) {
			try {
				Bitmap bkImage = MediaUtils.loadBackground(this);
				if(bkImage != null) {
					backgroundView.setImageBitmap(bkImage);
				} else {
					Toast.makeText(this, R.string.setting_notice_background_404, Toast.LENGTH_LONG).show();
				}
			} catch(Exception e) {
				Toast.makeText(this, R.string.setting_notice_background_404, Toast.LENGTH_LONG).show();
			}
		} else {
			SharedPreferences prefs = getSharedPreferences(SettingPage.prefsName, Context.MODE_PRIVATE);
			// The stored value is a drawable resource id, with R.drawable.aspdencode used when
			// none is set.
			int resId = prefs.getInt(SettingPage.backgroundKey, R.drawable.aspdencode);
			
			BitmapDrawable bkImage = (BitmapDrawable)getResources().getDrawable(resId);
			// The drawable from resources can carry a bitmap that was already recycled, so a fresh
			// bitmap is decoded instead of drawing the recycled one.
			if(bkImage.getBitmap().isRecycled()) {
				Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
				backgroundView.setImageBitmap(bitmap);
			} else {
				backgroundView.setImageResource(resId);
			}
		}
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Without a focused view there is no window token to hide the keyboard from.
		if (this.getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
		}
	}
	
	/**
	 * Checks external storage through MediaUtils and shows a short toast when it is unavailable;
	 * callers skip image work when this returns false.
	 */
	final boolean ensureStorageReady() {
		boolean result = true;
		if (!MediaUtils.isStorageReady()) {
			result = false;
			Toast.makeText(EditorActivity.this, getString(R.string.media_storage_unavailable), Toast.LENGTH_SHORT).show();
		}
		return result;
	}
	
	protected void refreshCountText() {
		// The header is left alone until a date text exists, and a zero count shows the date
		// alone. With a format of "%d words" and 12 characters, the header reads the date followed
		// by " 12 words".
		if(!"".equals(dateText)) {
			if(wordCount > 0) {
				dateView.setText(dateText + " " + String.format(wordCountFormat, wordCount));
			} else {
				dateView.setText(dateText);
			}
		}
	}

	/**
	 * Request 12346 is the image manager opened by ImageManagerClickListener. The result code is
	 * ignored, and only the "IMIMAGECOUNT" extra (default 0) updates the count, which
	 * hasUnsavedChanges then sees as a change.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (12346 == requestCode && data != null) {
			imageCount = data.getIntExtra("IMIMAGECOUNT", 0);
			imageCountView.setText(String.format("%d", imageCount));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// FULLSCREEN, NO STATUSBAR
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_editor);

		backgroundView = (ImageView)findViewById(R.id.activity_editor_background);
		contentEdit = (EditText) findViewById(R.id.editText);
		weekdayNames = getResources().getStringArray(R.array.weekday_array);
		calendar = Calendar.getInstance();

		this.imageCountView = (TextView) this.findViewById(R.id.imageAmountText);
		this.dateView = (TextView) this.findViewById(R.id.activity_title_text);

		Intent intent = this.getIntent();
		if (intent != null) {
			// May yield null, in which case loadMemoryItem creates a new item.
			memoryItem = intent.getParcelableExtra(EXTRA_MEMORY_ITEM);
		}

		wordCountFormat = this.getString(R.string.word_count);
		if("NA".equals(wordCountFormat)) {
			showWordCount = false;
		} else {
			showWordCount = true;
			wordCountFormat = wordCountFormat.replace("VALUE", "%d");
			// The watcher is attached before loadMemoryItem sets the text, and the count is set
			// explicitly below as well.
			contentEdit.addTextChangedListener(new WordCountWatcher(this));
		}
		loadMemoryItem(memoryItem);
		if(showWordCount) {
			// The count is the number of characters in the text, not the number of words.
			wordCount = memoryItem.text.length();
			refreshCountText();
		}

		// Each swatch gets its own listener bound to this activity.
		for (int i = 0; i < this.colorButtonIds.length; i++) {
			ColorButton colorButton = (ColorButton) this.findViewById(this.colorButtonIds[i]);
			colorButton.setOnClickListener(new ColorButtonClickListener(this));
		}

		if (this.purchaseManager == null) {
			this.purchaseManager = new ExtraFeatureStore(this);
		}

		final Button backButton = (Button) this.findViewById(R.id.back_button);
		backButton.setOnClickListener(new BackButtonListener(this));
		final Button saveButton = (Button) this.findViewById(R.id.save_button);
		saveButton.setOnClickListener(new SaveButtonListener(this));

		// Must be set before loadBackground, which reads the custom background flag from it.
		prefs = getSharedPreferences(SettingPage.prefsName, Context.MODE_PRIVATE);
		loadBackground(); 

		int isAdsRemoved = this.purchaseManager.getFeatureStatus("RemoveAds");
		int isNoMoreAds = this.purchaseManager.getFeatureStatus("NoMoreAds");
		// The banner is added only when neither feature status is -1.
		if (isAdsRemoved != -1 && isNoMoreAds != -1) {
			AdView adView=new AdView(this, AdSize.SIZE_320x50); 
			FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			adLayoutParams.gravity = Gravity.CENTER | Gravity.BOTTOM;
			addContentView(adView,adLayoutParams);
		}
		
		ToggleButton lockOrientationButton = (ToggleButton)findViewById(R.id.button_lock_orientation);
		if(prefs.getBoolean(SettingPage.isLockedOrientationKey, false)) {
			lockOrientationButton.updateState(true, false);
			// The default of 0 is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE.
			int orientationMode = prefs.getInt(SettingPage.lockedOrientationKey, 0);
			setRequestedOrientation(orientationMode);
		} else {
			lockOrientationButton.updateState(false, false);
			// When unlocked, the orientation follows the device sensor.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
		lockOrientationButton.setOnToggleListener(new OrientationToggleListener(this));
		
		this.findViewById(R.id.imageAmount).setOnClickListener(new ImageManagerClickListener(this));
		
		// Load font size from shared preferences
		SharedPreferences prefs = getSharedPreferences(SettingPage.prefsName, Context.MODE_PRIVATE);
		// The size falls back to SettingPage.defaultFontSize and is applied in sp units.
		textSize = prefs.getFloat(SettingPage.memoryItemFontSizeKey, SettingPage.defaultFontSize);
		contentEdit.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
	}

	/**
	 * Only a custom background bitmap is recycled here; resource backgrounds are just detached
	 * from the view.
	 */
	@Override
	protected void onDestroy() {
		if(prefs.getBoolean(SettingPage.customBgKey, false)) {
			MediaUtils.recycleImage(backgroundView);
		}
		backgroundView.setImageBitmap(null);
		backgroundView.setImageDrawable(null);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The back key is consumed so that leaving goes through confirmExit instead of the default
		// finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.confirmExit();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		GFAgent.onPause(this);
	}

	/**
	 * Runs after onCreate has loaded the intent's item. The saved item already holds the edited UI
	 * state, so contentChanged carries the only sign of unsaved edits.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		MemoryItem item = savedInstanceState.getParcelable(EXTRA_MEMORY_ITEM);
		contentChanged = savedInstanceState.getBoolean(KEY_CONTENT_CHANGED, false);
		// Clears the highlight that onCreate set, since loadMemoryItem selects the saved index
		// without clearing the old one.
		deselectColorButton(selectedColorIndex);
		loadMemoryItem(item);
		// A missing cursor entry gives position 0.
		contentEdit.setSelection(savedInstanceState.getInt(KEY_CURSOR_POS));
		wordCount = savedInstanceState.getInt(KEY_WORD_COUNT);
		refreshCountText();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Assumes the background, when there is one, is a BitmapDrawable; a recycled one is loaded again.
		if(backgroundView.getDrawable() != null && ((BitmapDrawable)backgroundView.getDrawable()).getBitmap().isRecycled()) {
			loadBackground();
		}
		if(purchaseManager == null) {
			purchaseManager = new ExtraFeatureStore(EditorActivity.this);
		}
		
		GFAgent.onResume(this);
	}

	/**
	 * The changed check must come before syncItemFromUi, which copies the UI into the item and
	 * makes the comparison equal.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (!memoryItem.text.equals(contentEdit.getText().toString()) || memoryItem.colorIndex != selectedColorIndex
				|| memoryItem.imageCount != imageCount) {
			this.contentChanged = true;
		}
		syncItemFromUi();
		outState.putParcelable(EXTRA_MEMORY_ITEM, memoryItem);
		outState.putBoolean(KEY_CONTENT_CHANGED, contentChanged);
		// The cursor position is saved because setting the text again on restore moves it.
		outState.putInt(KEY_CURSOR_POS, contentEdit.getSelectionStart());
		outState.putInt(KEY_WORD_COUNT, wordCount);
		super.onSaveInstanceState(outState);
	}
}
