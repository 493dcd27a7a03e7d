/*
 * Stand-in for the outside ad, offer-wall and update service's AdManager: not that service, only
 * the members this app calls. No update server is here, so checkAppUpdate always answers null.
 */
package net.youmi.android;

import android.content.Context;
import android.util.Log;

import net.youmi.android.dev.AppUpdateInfo;

public class AdManager {
	private static final String TAG = "AdManagerStandIn";
	private final Context context;
	private boolean debugLog;

	private AdManager(Context context) {
		this.context = context;
	}

	public static AdManager getInstance(Context context) {
		return new AdManager(context);
	}

	public void init(String appId, String appSecret, boolean testMode) {
		Log.i(TAG, "init for " + context.getPackageName() + " (stand-in, no ad server)");
	}

	public void setEnableDebugLog(boolean enable) {
		debugLog = enable;
	}

	/** No update server here: there is never an update. */
	public AppUpdateInfo checkAppUpdate() {
		if (debugLog) {
			Log.d(TAG, "checkAppUpdate: no update server");
		}
		return null;
	}
}
