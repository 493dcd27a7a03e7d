/*
 * Tests the keypad password screen in its three modes as the settings page and main screen start
 * it: PWD_MODE 1 sets a password by typing it twice, 2 checks it at start-up, and 3 checks it
 * before switching it off. Shared helpers such as page, main, click and start come from
 * SettingPageTest through a static import. Each test resets PasswordSettings first; when a test
 * calls reset() again after setting a password, the next main activity is expected to ask for it.
 */
package com.obtalia.rememberit.settingpage;

import static com.obtalia.rememberit.settingpage.SettingPageTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.CheckBox;

import com.obtalia.rememberit.MainActivity;
import com.obtalia.rememberit.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PasswordLockTest {
	PasswordSettings pwd;

	@Before
	public void setUp() {
		pwd = new PasswordSettings(RuntimeEnvironment.getApplication());
		// Clears stored password state so tests do not depend on run order.
		pwd.reset();
	}

	/** Types the digits on the keypad and presses OK. */
	static void enter(PasswordLock lock, String digits) {
		// Each character indexes digitButtonIds by its value from '0', so only the digits 0 to 9
		// can be typed; an empty string presses OK alone.
		for (char c : digits.toCharArray()) click(lock, lock.digitButtonIds[c - '0']);
		click(lock, R.id.ok);
	}

	static String title(PasswordLock lock) {
		return lock.titleView.getText().toString();
	}

	/** Checks that the entry failed with the message, a shake and a cleared field. */
	static void failed(PasswordLock lock, int message) {
		assertEquals(str(message), title(lock));
		// Exactly one animation is expected per failure; clearing them lets the next failure be
		// counted from zero.
		assertEquals(1, shadowOf(lock.passwordInput).getAnimations().size());
		shadowOf(lock.passwordInput).clearAnimations();
		assertEquals("", lock.passwordInput.getText().toString());
		assertFalse(lock.isFinishing());
	}

	/** The lock the activity started, at its mode. */
	static PasswordLock lock(Activity from, int mode) {
		Intent i = shadowOf(from).getNextStartedActivity();
		// A missing PWD_MODE reads as 0, which never matches the modes 1 to 3 the tests expect.
		assertEquals(mode, i.getIntExtra("PWD_MODE", 0));
		return start(PasswordLock.class, i);
	}

	static void succeeded(PasswordLock lock) {
		assertTrue(lock.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
	}

	/** Buys EnablePassword and sets the password through the settings page. */
	SettingPage setPassword(String digits) {
		buy(R.id.usePasswordButton, 35);
		SettingPage p = page();
		click(p, R.id.RequirePwdCheckBox);
		PasswordLock lock = lock(p, 1);
		enter(lock, digits);
		assertEquals(str(R.string.please_re_type_your_password_for_the_2nd_time), title(lock));
		enter(lock, digits);
		succeeded(lock);
		// Hands the lock's OK result back to the settings page so it can act on the new password.
		shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
		return p;
	}

	@Test
	public void setPasswordTwiceStoresAndRequiresIt() {
		setPassword("1230");
		assertEquals(str(R.string.optcompleted), ShadowToast.getTextOfLatestToast());
		// After setting, the password is enabled while isPasswordEnabled stays false until reset()
		// runs.
		assertTrue(pwd.isEnablePWD());
		assertFalse(pwd.isPasswordEnabled());
	}

	@Test
	public void startAsksUntilTheRightPassword() {
		setPassword("42");
		pwd.reset();
		MainActivity main = main().get();
		PasswordLock lock = lock(main, 2);
		// The back key is consumed and the lock stays open, so the check cannot be skipped.
		assertTrue(lock.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(0, KeyEvent.KEYCODE_BACK)));
		assertFalse(lock.isFinishing());
		enter(lock, "24");
		failed(lock, R.string.password_incorrect_please_re_enter);
		enter(lock, "42");
		succeeded(lock);
		assertFalse(pwd.isPasswordEnabled());
		// A second main screen starts no lock after the right password was entered.
		assertNull(shadowOf(main().get()).getNextStartedActivity());
	}

	@Test
	public void cancelClosesTheLockUnaccepted() {
		setPassword("5");
		pwd.reset();
		PasswordLock lock = lock(main().get(), 2);
		click(lock, R.id.cancel);
		assertTrue(lock.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(lock).getResultCode());
		// Cancelling leaves the check still pending.
		assertTrue(pwd.isPasswordEnabled());
	}

	@Test
	public void checkWithoutPasswordPassesAtOnce() {
		// With no stored password, a check in mode 2 passes at once.
		succeeded(start(PasswordLock.class,
				new Intent(RuntimeEnvironment.getApplication(), PasswordLock.class).putExtra("PWD_MODE", 2)));
	}

	@Test
	public void uncheckingWithTheCurrentPasswordTurnsItOff() {
		setPassword("77");
		SettingPage p = page();
		CheckBox box = (CheckBox) p.findViewById(R.id.RequirePwdCheckBox);
		assertTrue(box.isChecked());
		box.performClick();
		// Unchecking opens the lock in mode 3 and leaves the setting on until the right password
		// is typed.
		PasswordLock lock = lock(p, 3);
		enter(lock, "78");
		failed(lock, R.string.password_incorrect_please_re_enter);
		enter(lock, "77");
		succeeded(lock);
		assertFalse(pwd.isEnablePWD());
		pwd.reset();
		// After switching off, a reset no longer makes the main screen ask.
		assertNull(shadowOf(main().get()).getNextStartedActivity());
	}

	@Test
	public void lockedBoxStaysOffAndOffersScoreWall() {
		SettingPage p = page();
		CheckBox box = (CheckBox) p.findViewById(R.id.RequirePwdCheckBox);
		// Without first buying the feature, the box must stay unchecked.
		box.performClick();
		idle();
		assertFalse(box.isChecked());
		ok();
		next(p, ScoreWall.class);
		assertTrue(p.isFinishing());
	}

	@Test
	public void setRejectsBadLengthsAndStartsOverOnMismatch() {
		PasswordLock lock = start(PasswordLock.class,
				new Intent(RuntimeEnvironment.getApplication(), PasswordLock.class).putExtra("PWD_MODE", 1));
		enter(lock, "");
		failed(lock, R.string.password_length_1_16);
		// Seventeen digits exceed the limit of 16 given by the message name; the empty entry above
		// fails the minimum of 1.
		enter(lock, "12345678012345678");
		failed(lock, R.string.password_length_1_16);
		enter(lock, "1");
		enter(lock, "2");
		// A second entry that differs from the first fails and starts over, so the next two
		// entries must match each other.
		failed(lock, R.string.different_1_2_please_enter_your_desired_password);
		enter(lock, "2");
		enter(lock, "2");
		succeeded(lock);
		assertTrue(pwd.isEnablePWD());
	}
}
