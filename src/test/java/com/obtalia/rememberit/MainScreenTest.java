/*
 * Robolectric tests of the main calendar screen and its startup flow, plus static helpers that
 * AllMemoryAndSearchTest imports. Memos are seeded in the current year through MemoryItemDao and
 * activities are built with Robolectric. Each started intent is followed to the activity it names,
 * and the main looper is idled after clicks. The tests cover today's month and day list, the
 * welcome and help walkthrough, and navigation with wrapping and clamping. They also cover delete
 * and share modes on list rows and the exit dialog that makes the next start ask for the password
 * again.
 */
package com.obtalia.rememberit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.obtalia.rememberit.help.*;
import com.obtalia.rememberit.settingpage.PasswordLock;
import com.obtalia.rememberit.settingpage.PasswordSettings;
import com.obtalia.rememberit.settingpage.SettingPage;

import java.io.File;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	Application app;
	Calendar now = Calendar.getInstance();
	/**
	 * These fields read the real clock, so expectations depend on the day the tests run. The month
	 * is shifted from Calendar's 0-based value to 1..12.
	 */
	int y = now.get(Calendar.YEAR), m = now.get(Calendar.MONTH) + 1, d = now.get(Calendar.DAY_OF_MONTH);
	/**
	 * A second day in this month that is never today: 2 when today is the 1st, otherwise 1.
	 */
	int other = d == 1 ? 2 : 1;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Stores a green memo in the current year and returns the same object, so tests can later
	 * compare or look up its id.
	 */
	MemoryItem memo(int day, int month, String text, int slot, int images) {
		MemoryItem item = new MemoryItem(day, month, y, text, 0xFF00FF00, slot, images);
		new MemoryItemDao(app).insert(item);
		return item;
	}

	void prefs(boolean welcome, boolean help) {
		app.getSharedPreferences(SettingPage.prefsName, 0).edit().putBoolean(SettingPage.showWelcomeKey, welcome)
				.putBoolean(SettingPage.showHelpKey, help).commit();
	}

	static void idle() {
		// Runs the tasks queued on the main looper so posted UI work has finished before the
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	MainActivity start() {
		prefs(false, false);
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		return a;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static <T extends Activity> T follow(Activity from, Class<T> cls) {
		// If nothing was started, the intent is null and the next line fails. Otherwise the target
		// activity is built from that intent, so its extras reach onCreate.
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		T a = Robolectric.buildActivity(cls, i).setup().get();
		idle();
		return a;
	}

	static void click(Activity a, int id) {
		// performClick returns false when the view has no click listener, so this assert also
		// proves that one is attached.
		assertTrue(a.findViewById(id).performClick());
		idle();
	}

	static void touch(View v, int action, float x) {
		// Every touch is at y 5 with zero timestamps and no modifier keys; only the action and x
		// vary.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 5, 0));
	}

	/** Touches the month strip in the middle of day column {@code day}. */
	static void touchDay(MainActivity a, int day) {
		MonthView mv = a.monthView;
		// x is offsetX + dayWidth × day + dayWidth / 2. For example, offsetX 10, dayWidth 20 and
		// day 3 give 80, the middle of that column.
		touch(mv, MotionEvent.ACTION_DOWN, mv.offsetX + mv.dayWidth * day + mv.dayWidth / 2f);
		idle();
	}

	View row(MainActivity a, int pos, int id) {
		return a.dayContentListView.getChildAt(pos).findViewById(id);
	}

	/** Slides the row's delete button from its start to the far end and lets go. */
	static void slide(View button) {
		int w = button.getWidth();
		// Goes down near the left edge, moves to one pixel short of the width and releases there,
		// so the slide spans almost the whole button.
		touch(button, MotionEvent.ACTION_DOWN, 2);
		touch(button, MotionEvent.ACTION_MOVE, w - 1);
		touch(button, MotionEvent.ACTION_UP, w - 1);
		idle();
	}

	String label(int year, int month, int day) {
		Calendar c = Calendar.getInstance();
		c.set(year, month - 1, day);
		// Rebuilds the selected-day label: the year padded to four characters, month and day
		// padded with spaces to two, so month 3 prints as " 3". Then comes the week_days entry at
		// DAY_OF_WEEK, which runs from 1 for Sunday to 7.
		return String.format("%4d.%2d.%2d %s", year, month, day,
				app.getResources().getStringArray(R.array.week_days)[c.get(Calendar.DAY_OF_WEEK)]);
	}

	@Test
	public void startShowsTodayMonthAndDayMemos() {
		memo(d, m, "today memo", 0, 0);
		memo(other, m, "other day", 1, 0);
		// This memo shares today's day number but falls in another month: February when it is
		// January now, otherwise January.
		memo(d, m == 1 ? 2 : 1, "other month", 1, 0);
		MainActivity a = start();
		assertEquals(String.valueOf(y), text(a, R.id.main_year));
		assertEquals(String.valueOf(m), text(a, R.id.main_month));
		// The month strip holds both memos of this month, not the other month's.
		assertEquals(2, a.monthView.items.size());
		assertEquals(label(y, m, d), text(a, R.id.selected_day));
		// The day list shows only today's memo, not the one on the other day.
		assertEquals(1, a.dayContentListView.getCount());
		assertEquals("today memo", ((TextView) row(a, 0, R.id.memory_item_list_text_view)).getText().toString());
	}

	@Test
	public void firstStartWelcomeAndHelpWalkthrough() {
		// No prefs are written, so MainActivity opens WelcomeActivity, which also stores an
		// example memo dated today.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		WelcomeActivity w = follow(main, WelcomeActivity.class);
		MemoryItem example = (MemoryItem) new MemoryItemDao(app).getItemsByYearMonth(y, m).get(0);
		assertEquals(app.getString(R.string.tip_welcome_example), example.text);
		assertEquals(d, example.day);
		// Back is consumed and the welcome screen stays open, so it can only be left through its
		// buttons.
		assertTrue(w.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(w.isFinishing());
		click(w, R.id.welcome_help);
		assertTrue(w.isFinishing());
		HelpTimeActivity t = follow(w, HelpTimeActivity.class);
		// a later start shows the walkthrough while help is on
		follow(Robolectric.buildActivity(MainActivity.class).setup().get(), HelpTimeActivity.class);
		assertTrue(t.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		click(t, R.id.next03Button);
		HelpTopLeftButtonActivity l = follow(t, HelpTopLeftButtonActivity.class);
		click(l, R.id.next04Button);
		HelpTopRightButtonActivity r = follow(l, HelpTopRightButtonActivity.class);
		click(r, R.id.next05Button);
		HelpFinishActivity f = follow(r, HelpFinishActivity.class);
		assertTrue(f.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		click(f, R.id.finishButton);
		assertTrue(f.isFinishing());
		// After finishButton, a new MainActivity starts nothing, so both welcome and help are now
		// off.
		assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity());
	}

	@Test
	public void welcomeSkipTurnsWelcomeAndHelpOff() {
		prefs(true, true);
		WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		click(w, R.id.welcome_skip);
		assertTrue(w.isFinishing());
		assertNull(shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getNextStartedActivity());
	}

	@Test
	public void navigationButtonsTodayAndDayTouch() {
		memo(other, m, "picked", 0, 0);
		MainActivity a = start();
		// The year buttons go to y + 1 and then back two to y − 1.
		click(a, R.id.yearPlus);
		assertEquals(String.valueOf(y + 1), text(a, R.id.main_year));
		click(a, R.id.yearMinus);
		click(a, R.id.yearMinus);
		assertEquals(String.valueOf(y - 1), text(a, R.id.main_year));
		// Month minus wraps January to 12. Two plus clicks from there land on m % 12 + 1, so m of
		// 12 gives 1.
		click(a, R.id.monthMinus);
		assertEquals(String.valueOf(m == 1 ? 12 : m - 1), text(a, R.id.main_month));
		click(a, R.id.monthPlus);
		click(a, R.id.monthPlus);
		assertEquals(String.valueOf(m % 12 + 1), text(a, R.id.main_month));
		click(a, R.id.today);
		assertEquals(String.valueOf(y), text(a, R.id.main_year));
		assertEquals(label(y, m, d), text(a, R.id.selected_day));
		// Touching another column changes the label and reloads the day list with that day's memo.
		touchDay(a, other);
		assertEquals(label(y, m, other), text(a, R.id.selected_day));
		assertEquals("picked", ((MemoryItem) a.dayContentListView.getAdapter().getItem(0)).text);
	}

	@Test
	public void monthWrapsWithinYearAndDayIsClamped() {
		MainActivity a = start();
		// Steps forward until December so the next click crosses the year boundary.
		while (a.month != 12)
			click(a, R.id.monthPlus);
		click(a, R.id.monthPlus);
		// the month wraps 12 -> 1 and the year stays as it is
		assertEquals("1", text(a, R.id.main_month));
		assertEquals(String.valueOf(y), text(a, R.id.main_year));
		// a touch past the last column selects the month's last day
		touch(a.monthView, MotionEvent.ACTION_DOWN, a.monthView.getWidth() * 2);
		assertEquals(label(y, 1, 31), text(a, R.id.selected_day));
		// Back to December keeps day 31. Forward to February clamps to 28, or 29 in a leap year.
		click(a, R.id.monthMinus);
		assertEquals(label(y, 12, 31), text(a, R.id.selected_day));
		click(a, R.id.monthPlus);
		click(a, R.id.monthPlus);
		int feb = new java.util.GregorianCalendar().isLeapYear(y) ? 29 : 28;
		assertEquals(label(y, 2, feb), text(a, R.id.selected_day));
	}

	@Test
	public void deleteModeSlideRemovesMemo() {
		MemoryItem gone = memo(d, m, "to delete", 0, 0);
		memo(d, m, "stays", 0, 0);
		MainActivity a = start();
		// Selection mode then delete mode shows each row's delete button and hides its share
		// button.
		click(a, R.id.selection_mode);
		click(a, R.id.delete_mode);
		assertEquals(View.VISIBLE, row(a, 0, R.id.memory_item_row_delete_btn).getVisibility());
		assertEquals(View.GONE, row(a, 0, R.id.memory_item_row_share_btn).getVisibility());
		// Row order is not fixed by the test, so it finds which row holds the memo to delete.
		int pos = ((MemoryItem) a.dayContentListView.getAdapter().getItem(0)).id == gone.id ? 0 : 1;
		slide(row(a, pos, R.id.memory_item_row_delete_btn));
		assertEquals(1, a.dayContentListView.getCount());
		assertEquals("stays", ((MemoryItem) a.dayContentListView.getAdapter().getItem(0)).text);
		// The slide removes the memo from the day list, the month strip and the database.
		assertFalse(a.monthView.items.contains(gone));
		assertNull(new MemoryItemDao(app).findById(gone.id));
	}

	@Test
	public void slideWithImagesDeletesFolderOrKeepsMemoOnFailure() throws Exception {
		MemoryItem item = memo(d, m, "with images", 0, 2);
		MainActivity a = start();
		// Delete mode can be entered straight from the opening screen.
		click(a, R.id.delete_mode);
		// a short slide does nothing
		View button = row(a, 0, R.id.memory_item_row_delete_btn);
		touch(button, MotionEvent.ACTION_DOWN, 2);
		touch(button, MotionEvent.ACTION_UP, button.getWidth() / 2f);
		// Releasing at half the width is too short a slide: no toast appears and nothing is
		// removed.
		assertEquals(0, ShadowToast.shownToastCount());
		// storage missing: the image folder can't go, so the memo stays
		slide(button);
		assertEquals("Delete images error, please check SD card.", ShadowToast.getTextOfLatestToast());
		assertEquals(1, a.dayContentListView.getCount());
		assertNotNull(new MemoryItemDao(app).findById(item.id));
		// Once storage is mounted, the memo's image folder, images/year-month-day/id without zero
		// padding, is created with one file. A full slide then deletes the folder and the memo.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(Environment.getExternalStorageDirectory(),
				String.format("%s/images/%d-%d-%d/%d", app.getString(R.string.appName), y, m, d, item.id));
		assertTrue(dir.mkdirs());
		assertTrue(new File(dir, "1.jpg").createNewFile());
		slide(row(a, 0, R.id.memory_item_row_delete_btn));
		assertFalse(dir.exists());
		assertEquals(0, a.dayContentListView.getCount());
		assertNull(new MemoryItemDao(app).findById(item.id));
	}

	@Test
	public void shareModeSendsDatedTextThroughChooser() {
		memo(d, m, "share me", 0, 0);
		MainActivity a = start();
		click(a, R.id.delete_mode);
		// Delete mode followed by selection mode leaves the rows in share mode: delete is hidden
		// and share is visible.
		click(a, R.id.selection_mode);
		assertEquals(View.GONE, row(a, 0, R.id.memory_item_row_delete_btn).getVisibility());
		View share = row(a, 0, R.id.memory_item_row_share_btn);
		assertEquals(View.VISIBLE, share.getVisibility());
		share.performClick();
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		// The shared text is a space, the padded date, a full-width colon and the memo text,
		// wrapped in a chooser around ACTION_SEND.
		assertEquals(String.format(" %4d.%2d.%2d：share me", y, m, d), send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void exitAsksAndReArmsPassword() {
		// a password set on the lock's keypad counts as entered in this run
		PasswordLock set = Robolectric.buildActivity(PasswordLock.class,
				new Intent(app, PasswordLock.class).putExtra("PWD_MODE", 1)).setup().get();
		// Mode 1 takes the password twice; digit 1 then OK, done twice, stores "1" and requires
		// it.
		for (int i = 0; i < 2; i++) {
			click(set, R.id.digit1);
			click(set, R.id.ok);
		}
		assertTrue(new PasswordSettings(app).isEnablePWD());
		MainActivity a = start();
		// The password was set in this run, so starting the main screen opens no lock.
		assertNull(shadowOf(a).getNextStartedActivity());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog dlg = ShadowAlertDialog.getLatestAlertDialog();
		// The negative button keeps the main screen running.
		dlg.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(a.isFinishing());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The positive button finishes the screen. The next start then opens PasswordLock in mode
		// 2, so exiting cleared the entered-in-this-run state.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(a.isFinishing());
		Intent lock = shadowOf(start()).getNextStartedActivity();
		assertEquals(PasswordLock.class.getName(), lock.getComponent().getClassName());
		assertEquals(2, lock.getIntExtra("PWD_MODE", 0));
	}
}
