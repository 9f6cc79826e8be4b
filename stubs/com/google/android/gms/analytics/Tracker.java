// Stand-in for the analytics service's tracker: nothing is sent; its setting is logged under "Tracker".
package com.google.android.gms.analytics;

import android.util.Log;

public class Tracker {

	Tracker() {
	}

	public void enableAutoActivityTracking(boolean enabled) {
		Log.i("Tracker", "enableAutoActivityTracking " + enabled);
	}
}
