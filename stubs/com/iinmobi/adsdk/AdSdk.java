// Stand-in for the iinmobi ad service: no ad is fetched; each call is logged under "AdSdk".
package com.iinmobi.adsdk;

import android.app.Activity;
import android.util.Log;

public class AdSdk {

	private static final String TAG = "AdSdk";
	private static AdSdk instance;

	public static synchronized AdSdk getInstance() {
		if (instance == null) {
			instance = new AdSdk();
		}
		return instance;
	}

	public void start(Activity activity) {
		Log.i(TAG, "start");
	}

	public void activityStart(Activity activity) {
		Log.i(TAG, "activityStart");
	}

	public void activityStop(Activity activity) {
		Log.i(TAG, "activityStop");
	}

	public void setLocationQuantity(int quantity) {
		Log.i(TAG, "setLocationQuantity " + quantity);
	}
}
