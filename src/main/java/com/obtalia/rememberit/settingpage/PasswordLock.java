/*
 * Full-screen keypad screen that sets, checks or changes a password, chosen by the integer extra
 * PWD_MODE in the launching intent. onCreate binds the cancel and digit buttons, then gives the OK
 * button a listener for the chosen mode. cancel and finishWithSuccess end the screen with
 * RESULT_CANCELED or RESULT_OK. A missing intent, missing extras or unknown mode closes the screen
 * without setting a result, which leaves the default RESULT_CANCELED.
 */
package com.obtalia.rememberit.settingpage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obtalia.rememberit.R;
import com.vellazo.sdk.statitistics.GFAgent;

public class PasswordLock extends Activity {

	PasswordSettings passwordChecker;
	String password = null;
	TextView titleView = null;
	EditText passwordInput = null;
	boolean active = true;
	/**
	 * Index i of this array is passed to DigitButtonListener along with the button it names, so
	 * array order fixes which index each button's listener receives.
	 */
	int[] digitButtonIds = { R.id.digit0, R.id.digit1, R.id.digit2, R.id.digit3,
			R.id.digit4, R.id.digit5, R.id.digit6, R.id.digit7, R.id.digit8 };

	/**
	 * Accepts 1 to 16 characters: null and "" fail, a 16-character string passes, and 17
	 * characters fail.
	 */
	final boolean isValidPassword(final String pwd) {
		if (pwd != null) {
			final int length = pwd.length();
			return length > 0 && length <= 16;
		}
		return false;
	}

	private void showChangePasswordMode() {

		titleView.setText(getResources().getString(
				R.string.please_enter_your_password));

		Button okButton = (Button) findViewById(R.id.ok);
		okButton.setOnClickListener(new ChangePasswordListener(this));
	}

	private void showSetPasswordMode() {

		titleView.setText(getResources().getString(
				R.string.enterpwd1));
		
		Button okButton = (Button) findViewById(R.id.ok);
		okButton.setOnClickListener(new SetPasswordListener(this));
	}

	/**
	 * When no password is enabled, the check passes at once and the activity ends with
	 * RESULT_OK.
	 */
	private void showCheckPasswordMode() {
		if (passwordChecker.isPasswordEnabled()) {
			titleView.setText(getResources().getString(
					R.string.enterpwd));
			Button okButton = (Button) findViewById(R.id.ok);
			okButton.setOnClickListener(new CheckPasswordListener(this));
		} else {
			// no check is needed, finish the activity
			finishWithSuccess();
		}
	}

	final void shakeInput() {
		final Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.shake);
		passwordInput.startAnimation(animation);
	}

	/**
	 * Cancel and digit buttons are bound the same way in every mode; only the OK listener varies.
	 */
	private void bindButtons() {
		findViewById(R.id.cancel).setOnClickListener(new PasswordCancelListener(this));

		for (int i = 0; i < digitButtonIds.length; ++i) {
			findViewById(digitButtonIds[i])
					.setOnClickListener(new DigitButtonListener(this, i));
		}
	}

	/**
	 * Both exits set the result before finish, so the caller's onActivityResult sees it.
	 */
	protected void cancel() {
		setResult(RESULT_CANCELED);
		finish();
	}

	protected void finishWithSuccess() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
		GFAgent.onPause(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.activity_passwordlock);

		// titleView, passwordInput and passwordChecker are set before the mode switch because each
		// show method uses titleView and check mode queries passwordChecker.
		final Intent intent = getIntent();
		if (intent != null) {
			titleView = (TextView) findViewById(R.id.title);
			passwordInput = (EditText) findViewById(R.id.password);
			passwordChecker = new PasswordSettings(this);
			bindButtons();

			final Bundle extras = intent.getExtras();
			if (extras != null) {
				// A missing PWD_MODE key reads as 0 and falls to default, as does any value other
				// than 1, 2 or 3.
				switch (extras.getInt("PWD_MODE")) {
				case 1:
					showSetPasswordMode();
					break;
				case 2:
					showCheckPasswordMode();
					break;
				case 3:
					showChangePasswordMode();
					break;
				default:
					Log
							.d("RememberIt",
									"PwdLock Unknown mode.");
					// unknown mode, close the activity
					finish();
				}
			} else {
				Log.d("RememberIt", "PwdLock OnCreate failed.");
				finish();
			}
		} else {
			Log.d("RememberIt", "PwdLock OnCreate failed.");
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Back key presses are consumed and do nothing here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, keyEvent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		GFAgent.onResume(this);
	}

}
