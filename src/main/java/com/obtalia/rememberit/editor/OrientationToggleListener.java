/*
 * Persists the editor's orientation lock in shared preferences and applies it. Turning it on locks
 * to the orientation the screen shows now; turning it off returns to sensor control.
 */
package com.obtalia.rememberit.editor;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;

import com.obtalia.rememberit.OnToggleListener;
import com.obtalia.rememberit.settingpage.SettingPage;

class OrientationToggleListener implements OnToggleListener {
	final EditorActivity activity;
	
	OrientationToggleListener(EditorActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onToggleOn() {
		SharedPreferences.Editor editor = activity.prefs.edit();

		int orientation = activity.getScreenOrientation();

		editor.putInt(SettingPage.lockedOrientationKey, orientation);
		editor.putBoolean(SettingPage.isLockedOrientationKey, true);
		// commit writes synchronously, so the lock is stored before the orientation is requested.
		editor.commit();

		activity.setRequestedOrientation(orientation);
	}
	
	@Override
	public void onToggleOff() {
		SharedPreferences.Editor editor = activity.prefs.edit();
		// The saved orientation value is kept; only the flag is cleared.
		editor.putBoolean(SettingPage.isLockedOrientationKey, false);
		editor.commit();

		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
	}
}
