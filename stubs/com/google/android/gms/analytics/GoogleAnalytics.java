// Stand-in for the analytics service: nothing is sent; each report is logged under "GoogleAnalytics".
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {

	private static final String TAG = "GoogleAnalytics";
	private static GoogleAnalytics instance;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	public Tracker newTracker(String trackingId) {
		Log.i(TAG, "newTracker " + trackingId);
		return new Tracker();
	}

	/**
	 * Only logs the class name here, where the real library reports the start.
	 */
	public void reportActivityStart(Activity activity) {
		Log.i(TAG, "start " + activity.getLocalClassName());
	}

	public void reportActivityStop(Activity activity) {
		Log.i(TAG, "stop " + activity.getLocalClassName());
	}
}
