/*
 * Stand-in for the outside usage-statistics service: it logs each call and sends nothing.
 */
package com.vellazo.sdk.statitistics;

import android.content.Context;
import android.util.Log;

public class GFAgent {
	private static final String TAG = "GFAgentStandIn";

	public static void onEvent(Context context, String event) {
		Log.d(TAG, "event " + event);
	}

	public static void onPause(Context context) {
		Log.d(TAG, "pause " + context.getClass().getSimpleName());
	}

	public static void onResume(Context context) {
		Log.d(TAG, "resume " + context.getClass().getSimpleName());
	}
}
