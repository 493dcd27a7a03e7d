/*
 * Stand-in for the outside offer wall: there are no offers here, so showing the wall only tells
 * the user so. Points come from PointsManager's stand-in.
 */
package net.youmi.android.offers;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class OffersManager {
	private static final String TAG = "OffersManagerStandIn";
	private final Context context;

	private OffersManager(Context context) {
		this.context = context;
	}

	public static OffersManager getInstance(Context context) {
		return new OffersManager(context);
	}

	public void onAppLaunch() {
		Log.i(TAG, "onAppLaunch");
	}

	public void onAppExit() {
		Log.i(TAG, "onAppExit");
	}

	public void showOffersWall() {
		Toast.makeText(context, "Offer wall (stand-in): no offers here", Toast.LENGTH_LONG).show();
	}
}
