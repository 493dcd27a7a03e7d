package com.obtalia.rememberit.settingpage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The start password: the password and whether it is required live in the SETTINGS prefs; whether
 * it was entered in this run is kept in memory, shared by every instance.
 */
public class PasswordSettings {
	static private String passwordKey = "PASSWORD";
	static private String requirePasswordKey = "IS_REQUIRE_PASSWORD";
	
	/**
	 * Static, so every instance shares it. It goes back to false only on a new process or through
	 * reset().
	 */
	static private boolean enteredInThisRun = false;
	
	private SharedPreferences prefs;
	
	public PasswordSettings(Context context) {
		prefs = context.getSharedPreferences(SettingPage.prefsName, Context.MODE_PRIVATE);
	}
	
	/**
	 * True while a password is required at start.
	 */
	public boolean isEnablePWD() {
		// Defaults to false when never set, so a fresh install asks for nothing.
		return prefs.getBoolean(requirePasswordKey, false);
	}
	
	/**
	 * True while a password is required and has not been entered in this run.
	 */
	public boolean isPasswordEnabled() {
		// Both must hold: required in the prefs and not yet entered in this process.
		return isEnablePWD() && !enteredInThisRun;
	}
	
	/**
	 * The next start asks for the password again.
	 */
	public void reset() {
		enteredInThisRun = false;
	}
	
	/**
	 * Stores the password and requires it; setting it counts as entering it.
	 */
	void setPassword(String password) {
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(passwordKey, password);
		editor.putBoolean(requirePasswordKey, true);
		// commit writes synchronously, so the requirement is stored before the flag below is set.
		editor.commit();
		enteredInThisRun = true;
	}
	
	boolean checkPassword(String password) {
		// Calling equals on the entry gives false, not an exception, when no password was ever
		// stored.
		return password.equals(prefs.getString(passwordKey, null));
	}
	
	void markEntered() {
		enteredInThisRun = true;
	}
	
	void disablePassword() {
		SharedPreferences.Editor editor = prefs.edit();
		// Only the flag is written; PASSWORD stays stored and enteredInThisRun is left as it is.
		editor.putBoolean(requirePasswordKey, false);
		editor.commit();
	}
}
