/*
 * Checks the memo editor's user flows with Robolectric: creating a memo from the main screen,
 * leaving with or without unsaved changes, the stored orientation lock, and defaults when no memo
 * is passed. stored() inserts a memo and returns the editor intent that carries it, and later
 * asserts read the text back through MemoryItemDao. Dialog buttons are pressed through the latest
 * AlertDialog, and the main looper is idled afterwards so the chosen action runs before the test
 * checks it.
 */
package com.obtalia.rememberit.editor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obtalia.rememberit.MainActivity;
import com.obtalia.rememberit.MemoryItem;
import com.obtalia.rememberit.MemoryItemDao;
import com.obtalia.rememberit.R;
import com.obtalia.rememberit.ToggleButton;
import com.obtalia.rememberit.settingpage.SettingPage;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {
	Calendar c = Calendar.getInstance();
	/**
	 * MONTH counts from 0, hence the +1; these values must match the editor's title for today.
	 */
	int y = c.get(Calendar.YEAR), m = c.get(Calendar.MONTH) + 1, d = c.get(Calendar.DATE);

	@Before
	public void mount() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	static EditorActivity editor(Intent i) {
		ActivityController<EditorActivity> c = Robolectric.buildActivity(EditorActivity.class, i);
		// The focused view is set before setup, so the editor's setup finds one;
		// opensWithNoFocusedView covers the case without it.
		shadowOf(c.get()).setCurrentFocus(new View(RuntimeEnvironment.getApplication()));
		return c.setup().get();
	}

	Intent stored(String text) {
		MemoryItem item = new MemoryItem(d, m, y, text, 0xFF00A2E8, 4);
		new MemoryItemDao(RuntimeEnvironment.getApplication()).insert(item);
		return new Intent().putExtra(EditorActivity.EXTRA_MEMORY_ITEM, item);
	}

	static String title(EditorActivity e) {
		return ((TextView) e.findViewById(R.id.activity_title_text)).getText().toString();
	}

	static void type(EditorActivity e, String s) {
		((EditText) e.findViewById(R.id.editText)).setText(s);
	}

	static boolean selected(EditorActivity e, int id) {
		return e.findViewById(id).isSelected();
	}

	static void press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// Idling runs work the button click posts, such as saving or finishing, before the test
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	String text(int id) {
		return new MemoryItemDao(RuntimeEnvironment.getApplication()).findById(id).text;
	}

	@Test
	public void addFromMainScreenSavesIntoDayList() {
		ActivityController<MainActivity> mc = Robolectric.buildActivity(MainActivity.class).setup();
		mc.get().findViewById(R.id.add).performClick();
		// The add button's started intent is used unchanged, so the editor must default to today.
		EditorActivity e = editor(shadowOf(mc.get()).getNextStartedActivity());
		// %2d pads single-digit month and day with a space, so month 3 appears as " 3"; the
		// weekday array is indexed by DAY_OF_WEEK, 1 to 7.
		String day = String.format("%4d.%2d.%2d %s", y, m, d,
				e.getResources().getStringArray(R.array.weekday_array)[c.get(Calendar.DAY_OF_WEEK)]);
		assertEquals(day, title(e));
		assertTrue(selected(e, R.id.button_red));
		type(e, "hello");
		// Typing appends the character count to the title: "hello" gives 5.
		assertEquals(day + " Characters: 5", title(e));
		e.findViewById(R.id.button_green).performClick();
		assertFalse(selected(e, R.id.button_red));
		assertTrue(selected(e, R.id.button_green));
		e.findViewById(R.id.save_button).performClick();
		assertTrue(e.isFinishing());
		// The editor's result code is asserted to equal the request code the viewer uses when it
		// starts the editor.
		assertEquals(34456, shadowOf(e).getResultCode());
		// Pausing and resuming makes the main screen reload its day list so the new memo is
		// visible.
		mc.pause().resume();
		ListView list = (ListView) mc.get().findViewById(R.id.day_items);
		MemoryItem item = (MemoryItem) list.getAdapter().getItem(0);
		assertEquals("hello", item.text);
		// The green button stores slot 3 and its color together.
		assertEquals(3, item.colorIndex);
		assertEquals(0xFF22B14C, item.color);
	}

	@Test
	public void leavingAsksOnlyWhenChanged() {
		Intent i = stored("old");
		int id = ((MemoryItem) i.getParcelableExtra(EditorActivity.EXTRA_MEMORY_ITEM)).id;
		EditorActivity e = editor(i);
		// With nothing changed, back must finish without any dialog.
		e.findViewById(R.id.back_button).performClick();
		assertTrue(e.isFinishing());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		e = editor(i);
		type(e, "new");
		e.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Negative keeps editing, neutral saves then leaves, positive leaves without saving:
		// "lost" is discarded so "new" stays stored.
		press(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(e.isFinishing());
		e.findViewById(R.id.back_button).performClick();
		press(AlertDialog.BUTTON_NEUTRAL);
		assertTrue(e.isFinishing());
		assertEquals("new", text(id));

		e = editor(i);
		type(e, "lost");
		e.findViewById(R.id.back_button).performClick();
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(e.isFinishing());
		assertEquals("new", text(id));
	}

	@Test
	public void orientationLockIsStoredAndRestored() {
		Intent i = stored("x");
		EditorActivity e = editor(i);
		// Until locked, the editor follows the sensor.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, e.getRequestedOrientation());
		e.findViewById(R.id.button_lock_orientation).performClick();
		SharedPreferences p = e.getSharedPreferences(SettingPage.prefsName, 0);
		assertTrue(p.getBoolean(SettingPage.isLockedOrientationKey, false));
		int o = p.getInt(SettingPage.lockedOrientationKey, -9);
		// The lock stores the current orientation, portrait here, and applies it at once.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, o);
		assertEquals(o, e.getRequestedOrientation());

		e = editor(i);
		ToggleButton t = (ToggleButton) e.findViewById(R.id.button_lock_orientation);
		// A freshly opened editor reads the stored lock back into both the toggle and the
		// requested orientation.
		assertTrue(t.getState());
		assertEquals(o, e.getRequestedOrientation());
		t.performClick();
		// Unlocking clears the flag and returns to sensor orientation.
		assertFalse(p.getBoolean(SettingPage.isLockedOrientationKey, true));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, e.getRequestedOrientation());
	}

	@Test
	public void withoutItemStartsTodayInSlot0() {
		// An empty intent must still open on today with the red slot selected.
		EditorActivity e = editor(new Intent());
		assertTrue(title(e).startsWith(String.format("%4d.%2d.%2d", y, m, d)));
		assertTrue(selected(e, R.id.button_red));
		type(e, "a");
		e.findViewById(R.id.save_button).performClick();
		MemoryItem item = (MemoryItem) new MemoryItemDao(e).getAllItems(false).get(0);
		assertEquals(0xFFED1C24, item.color);
		assertEquals(0, item.colorIndex);
	}

	@Test
	public void opensWithNoFocusedView() {
		// Built without the editor() helper, so no view has focus while the editor sets up.
		EditorActivity e = Robolectric.buildActivity(EditorActivity.class, new Intent()).setup().get();
		assertTrue(selected(e, R.id.button_red));
	}
}
