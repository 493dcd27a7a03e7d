/*
 * Main calendar screen. It shows a strip of memory items for the chosen year and month, a list for
 * the selected day, a background image and a toolbar. onCreate wires each view to a listener
 * object that holds this activity, reads preferences, adds an ad banner when allowed and starts
 * UpdateTask. onResume then shows help or the password lock, reloads the background when a
 * preference flag or a new day calls for it, and calls refreshMonth. refreshMonth loads the month
 * into dayItems, which MonthView draws and getItemsForDay filters, so year, month, day and
 * dayItems are the state every listener works through.
 */
package com.obtalia.rememberit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obtalia.rememberit.help.HelpTimeActivity;
import com.obtalia.rememberit.settingpage.ExtraFeatureStore;
import com.obtalia.rememberit.settingpage.PasswordLock;
import com.obtalia.rememberit.settingpage.PasswordSettings;
import com.obtalia.rememberit.settingpage.SettingPage;
import com.vellazo.sdk.statitistics.GFAgent;

import java.util.ArrayList;
import java.util.Calendar;

import net.youmi.android.AdManager;
import net.youmi.android.banner.AdSize;
import net.youmi.android.banner.AdView;
import net.youmi.android.offers.OffersManager;

public class MainActivity extends Activity implements OnMemoryItemChangedListener
{
	Calendar calendar;
	ImageView backgroundView;

	DayContentListView dayContentListView;
	String[] weekDayNames;

	static String TAG = "MainActivity";

	MonthView monthView;

	/**
	 * Items of the shown month, loaded by refreshMonth. MonthView is handed this same list object,
	 * so MonthView.removeItem also removes the item from the list getItemsForDay reads.
	 */
	ArrayList dayItems;
	/**
	 * month is 1-based (1 to 12), unlike Calendar.MONTH; day is the selected day and is kept
	 * within the shown month.
	 */
	int year, month, day;
	boolean deleteMode = false;
	boolean shareMode = false;
	boolean initialized = false;
	SharedPreferences prefs;
	/**
	 * True when onCreate started the welcome screen. The first onResume then skips the help screen
	 * and clears the flag, so help can appear on later resumes.
	 */
	Boolean welcomeShown;
	PasswordSettings passwordState;
	ExtraFeatureStore adPurchaseState;

	public static float dpToPx(float dp, Context context) {
		DisplayMetrics displayMetrics = context.getResources()
				.getDisplayMetrics();
		// Scales by densityDpi / 160. At 320 dpi, 90 dp gives 90 * 2 = 180 px.
		return dp * (displayMetrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
	}

	private int getDaysInMonth(int year, int month)
	{
		Calendar calendar = Calendar.getInstance();
		// Calendar months are 0-based, hence month - 1. Day 1 keeps the set valid whatever the day
		// was, so getActualMaximum measures the requested month.
		calendar.set(year, month - 1, 1/* day of month */);
		int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		return days;
	}

	/**
	 * Jumps back to the current date and redraws through refreshMonth.
	 */
	final void updateToday()
	{
		Calendar cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH) + 1;
		day = cal.get(Calendar.DAY_OF_MONTH);
		refreshMonth();
	}

	void setListFlags(boolean deleteMode, boolean shareMode)
	{
		dayContentListView.setDeleteMode(deleteMode);
		dayContentListView.setShareMode(shareMode);
	}

	private void setupButtons()
	{
		// Sets year, month and day to today before onResume's refreshMonth first reads them. Each
		// button listener receives this activity and works through its fields.
		Calendar cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH) + 1;
		day = cal.get(Calendar.DAY_OF_MONTH);

		Button yearPlus = (Button) findViewById(R.id.yearPlus);
		Button yearMinus = (Button) findViewById(R.id.yearMinus);
		Button monthPlus = (Button) findViewById(R.id.monthPlus);
		Button monthMinus = (Button) findViewById(R.id.monthMinus);

		yearPlus.setOnClickListener(new MainYearPlusClickListener(this));
		yearMinus.setOnClickListener(new YearMinusClickListener(this));
		monthPlus.setOnClickListener(new MonthPlusClickListener(this));
		monthMinus.setOnClickListener(new MonthMinusClickListener(this));
	}

	final void refreshMonth()
	{
		TextView yearText = (TextView) findViewById(R.id.main_year);
		TextView monthText = (TextView) findViewById(R.id.main_month);
		yearText.setText(String.valueOf(year));
		monthText.setText(String.valueOf(month));

		// The previous list is emptied before the new one replaces it. MonthView still holds that
		// old list until setData runs below.
		if (dayItems != null)
		{
			dayItems.clear();
		}

		dayItems = new MemoryItemDao(getBaseContext()).getItemsByYearMonth(
				year, month);

		int dayCount = getDaysInMonth(year, month);
		// Keeps the selected day inside the new month. Day 31 with a move to a 30-day month gives
		// day 30; day 29 in month 2 of a non-leap year gives 28.
		if (day > dayCount)
		{
			day = dayCount;
		}
		// setData also notifies the day-selected listener, so the day label and list follow the
		// month change.
		monthView.setData(dayItems, dayCount, day);
	}

	/**
	 * Linear filter over the loaded month, so dayItems must have been loaded by refreshMonth
	 * first. Returns an empty list when no item falls on that day.
	 */
	ArrayList getItemsForDay(int day)
	{
		ArrayList result = new ArrayList();
		for (Object obj : dayItems)
		{
			MemoryItem item = (MemoryItem) obj;
			if (item.day == day)
			{
				result.add(item);
			}
		}
		return result;
	}

	private boolean checkPasswordLock()
	{
		// Runs on every onResume, so returning to this screen from anywhere brings up PasswordLock
		// in mode 2 while a password is enabled.
		if (passwordState.isPasswordEnabled())
		{
			Intent passwordIntent = new Intent();
			passwordIntent
					.putExtra("PWD_MODE", 2);
			passwordIntent.setClass(this, PasswordLock.class);
			startActivity(passwordIntent);
		}
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The window feature has to be requested before setContentView; Android rejects it
		// afterwards.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.main);

		passwordState = new PasswordSettings(MainActivity.this);
		weekDayNames = getResources().getStringArray(R.array.week_days);
		calendar = Calendar.getInstance();

		TextView selectedDayLabel = (TextView) findViewById(R.id.selected_day);
		monthView = (MonthView) findViewById(R.id.month_days);

		// Restore preferences
		prefs = getSharedPreferences(SettingPage.prefsName, MODE_PRIVATE);

		adPurchaseState = new ExtraFeatureStore(MainActivity.this);

		// Setup DayContentListView
		dayContentListView = (DayContentListView) findViewById(R.id.day_items);
		// The list starts with an empty adapter; MonthView's selection listener is the one given
		// the day label below.
		dayContentListView.setAdapter(new MemoryItemListAdapter(MainActivity.this,
				R.layout.memory_item_list_item, new ArrayList()));

		// Loading background
		backgroundView = (ImageView) findViewById(R.id.main_background_view);
		// Needs prefs and backgroundView, which is why it comes after both are assigned.
		loadBackground();

		monthView.setDayChangedListener(new DaySelectedListener(this, selectedDayLabel));
		dayContentListView.setOnDayContentItemChangeListener(this);
		dayContentListView.setOnItemClickListener(new MainItemClickListener(this));

		setupButtons();

		// Bottom buttons
		dayContentListView.setDeleteMode(deleteMode);
		TextView delBtn = (TextView) findViewById(R.id.delete_mode);
		delBtn.setOnClickListener(new DeleteModeClickListener(this));

		dayContentListView.setShareMode(shareMode);
		TextView shareBtn = (TextView) findViewById(R.id.selection_mode);
		shareBtn.setOnClickListener(new ShareModeClickListener(this));

		TextView settings = (TextView) findViewById(R.id.settings);
		settings.setOnClickListener(new SettingButtonClickListener(this));

		TextView points = (TextView) findViewById(R.id.points);
		points.setOnClickListener(new MainScoreWallClickListener(this));

		TextView add = (TextView) findViewById(R.id.add);
		add.setOnClickListener(new MainAddItemClickListener(this));

		Button repeat = (Button) findViewById(R.id.repeat);
		repeat.setOnClickListener(new MainAllMemoryClickListener(this));

		Button today = (Button) findViewById(R.id.today);
		today.setOnClickListener(new MainReturnTodayClickListener(this));

		Button search = (Button) findViewById(R.id.search);
		search.setOnClickListener(new MainSearchClickListener(this));

		// ------- YOUMI initialization
		AdManager.getInstance(this).init("YOUR_APP_ID", "YOUR_APP_SECRET", false);
		OffersManager.getInstance(this).onAppLaunch();
		AdManager.getInstance(this).setEnableDebugLog(false);

		// Check if Welcome Screen is shown
		welcomeShown = prefs.getBoolean(SettingPage.showWelcomeKey, true);

		// First run path: records today's day of month so the daily random background counts today
		// as handled. The ad banner is skipped on this launch.
		if (welcomeShown)
		{
			int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
			SharedPreferences.Editor ed = prefs.edit();
			ed.putInt(SettingPage.oldDayBackgroundKey, day);
			ed.commit();

			Intent welcomeIntent = new Intent();
			welcomeIntent.setClass(this, WelcomeActivity.class);
			startActivity(welcomeIntent);
		}
		else
		{
			// Look up the ad removal feature states
			int removeAds = adPurchaseState.getFeatureStatus("RemoveAds");
			int skipAds = adPurchaseState.getFeatureStatus("NoMoreAds");

			// The banner is added only when neither feature status is -1.
			if (removeAds != -1 && skipAds != -1)
			{
				AdView adView = new AdView(this, AdSize.SIZE_320x50);
				// 将广告视图添加到布局中去
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
				// Places the banner above the bottom bar. At 320 dpi this is 180 + 5 = 185 px from
				// the bottom.
				params.bottomMargin = (int) dpToPx(90, this) + 5;
				params.rightMargin = 10;
				addContentView(adView, params);
			}
		}

		// A new UpdateTask is started on every creation of this activity.
		new UpdateTask(this).execute();
	}

	/**
	 * Sets backgroundView from a custom image, a daily random resource or the fixed chosen
	 * resource. Every successful path clears bgRequireRefreshKey, so onResume does not reload
	 * again.
	 */
	private void loadBackground()
	{
		if (prefs.getBoolean(SettingPage.customBgKey, false))
		{
			try
			{
				Bitmap b = MediaUtils.loadBackground(this);
				// A null or failing custom image leaves the current background and only shows a
				// warning. bgRequireRefreshKey stays as it was in that case.
				if (b != null)
				{
					backgroundView.setImageBitmap(b);
					SharedPreferences.Editor ed = prefs.edit();
					ed.putBoolean(SettingPage.bgRequireRefreshKey, false);
					ed.commit();
				} else
				{
					Toast.makeText(
							this,
							R.string.warning_message_invalid_background_settings,
							Toast.LENGTH_LONG).show();
				}
			} catch (Exception e)
			{
				Toast.makeText(this,
						R.string.warning_message_invalid_background_settings,
						Toast.LENGTH_LONG).show();
			}
		} else
		{
			int backgroundId = R.drawable.n0001;
			if (prefs.getBoolean(SettingPage.randomBackgroundKey, true))
			{
				int oldBackgroundId = prefs.getInt(SettingPage.backgroundKey,
						R.drawable.n0001);

				int now = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
				// A missing record defaults to today, so it counts as the same day and the stored
				// background is kept.
				int oldDay = prefs.getInt(SettingPage.oldDayBackgroundKey, now);
				if (oldDay != now)
				{
					SharedPreferences.Editor ed = prefs.edit();
					ed.putInt(SettingPage.oldDayBackgroundKey, now);
					ed.putBoolean(SettingPage.bgRequireRefreshKey, false);
					ed.commit();
					backgroundId = SettingPage.pickRandomBackground();
					// Re-picks until the result differs from yesterday's, so consecutive days
					// never show the same resource.
					while (backgroundId == oldBackgroundId)
					{
						backgroundId = SettingPage.pickRandomBackground();
					}
				} else
				{
					backgroundId = oldBackgroundId;
				}

				// The chosen id is written back even when unchanged, so the non-random branch and
				// later calls read the current one.
				SharedPreferences.Editor ed = prefs.edit();
				ed.putInt(SettingPage.backgroundKey, backgroundId);
				ed.commit();
			} else
			{
				backgroundId = prefs.getInt(SettingPage.backgroundKey,
						R.drawable.n0001);
			}

			BitmapDrawable drawable = (BitmapDrawable) this.getResources()
					.getDrawable(backgroundId);
			Bitmap b = drawable.getBitmap();
			// A recycled bitmap cannot be drawn, so a fresh copy is decoded instead of reusing the
			// cached drawable.
			if (b.isRecycled())
			{
				b = BitmapFactory.decodeResource(this.getResources(),
						backgroundId);
				backgroundView.setImageBitmap(b);
			} else
			{
				backgroundView.setImageResource(backgroundId);
			}
			SharedPreferences.Editor ed = prefs.edit();
			ed.putBoolean(SettingPage.bgRequireRefreshKey, false);
			ed.commit();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState)
	{
		
	}

	@Override
	protected void onDestroy()
	{
		
		// Custom backgrounds are recycled through MediaUtils; bundled resources are only detached
		// from the view.
		if (prefs.getBoolean(SettingPage.customBgKey, false))
		{
			MediaUtils.recycleImage(backgroundView);
			backgroundView.setImageBitmap(null);
		}
		backgroundView.setImageBitmap(null);
		backgroundView.setImageDrawable(null);
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = false;
		// Back is consumed and opens an exit confirmation, so the default finish does not happen.
		// The dialog's OK listener decides about exiting.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			AlertDialog dialog = new AlertDialog.Builder(MainActivity.this)
			.setTitle(R.string.exit_dialog_title)
			.setMessage(getResources().getString(R.string.exit_dialog_message))
			.setNegativeButton(getResources().getString(R.string.cancel), 
					new CancelDialogClickListener(this))
			.setPositiveButton(getResources().getString(R.string.ok), 
					new ExitDialogClickListener(this))
			.show();
			result = true;
			GFAgent.onEvent(this, "MainActivity_ExitConfirmationTriggered");
		} 
		else
		{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onRestoreInstanceState(Bundle b)
	{
		super.onRestoreInstanceState(b);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		GFAgent.onPause(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Help is skipped on the resume right after the welcome screen was launched; later resumes
		// show it while showHelpKey is true.
		if (!welcomeShown)
		{
			Boolean show = Boolean.valueOf(prefs.getBoolean(SettingPage.showHelpKey, true));
			if (show)
			{
				Intent helpIntent = new Intent();
				helpIntent.setClass(this, HelpTimeActivity.class);
				startActivity(helpIntent);
			}
		}
		else
		{
			welcomeShown = false;
		}

		// Check password
		checkPasswordLock();

		// Assumes the background drawable, when there is one, is a BitmapDrawable; reloads if its
		// bitmap was recycled while paused.
		BitmapDrawable bd = (BitmapDrawable) backgroundView.getDrawable();
		if (bd != null && bd.getBitmap().isRecycled())
		{
			loadBackground();
		}
		
		// A settings change sets bgRequireRefreshKey. A custom image is recycled first so the old
		// bitmap is released before loading a new one.
		if(prefs.getBoolean(SettingPage.bgRequireRefreshKey, false))
		{
			if(prefs.getBoolean(SettingPage.customBgKey, false))
			{
				MediaUtils.recycleImage(backgroundView);
			}
			loadBackground();
		}
		else if(prefs.getBoolean(SettingPage.randomBackgroundKey, true))
		{

			int now = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
			int oldDay = prefs.getInt(SettingPage.oldDayBackgroundKey, now);
			// With random backgrounds on, the first resume on a new day reloads, and
			// loadBackground then picks a different image.
			if (oldDay != now)
			{
				loadBackground();
			}
		}

		GFAgent.onResume(this);
		// Month data is reloaded on every resume, so items edited in other screens show up.
		refreshMonth();
	}

	@Override
	public void onItemChanged(int eventType, MemoryItem item)
	{
		switch (eventType)
		{
			// The list reports the deleted item. MonthView removes it from the shared month list
			// by id (see MemoryItem.equals) and redraws.
			case 1: // item deleted
				monthView.removeItem(item);
				break;
			case 2: // item shared
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				String content = item.text;
				sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
				sendIntent.putExtra(Intent.EXTRA_TEXT, 
						String.format(" %4d.%2d.%2d：", item.year, item.month, item.day) + content);
				startActivity(Intent.createChooser(sendIntent, getString(R.string.prompt_send_memory_item)));
				break;
			default:
				break;
		}
	}
	
	
}
