// Stand-in for the Unity engine's player: no engine runs here. Its view is a plain solid-colour
// view standing for the game's surface, and each call that reaches it is logged under "UnityPlayer".
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

public class UnityPlayer {

	private static final String TAG = "UnityPlayer";

	private final Bundle settings = new Bundle();
	private final View view;

	public UnityPlayer(Activity activity) {
		view = new View(activity);
		view.setBackgroundColor(Color.rgb(0x1e, 0x5a, 0x32));
	}

	public Bundle getSettings() {
		return settings;
	}

	public void init(int glesMode, boolean trueColor) {
		Log.i(TAG, "init " + glesMode);
	}

	public View getView() {
		return view;
	}

	public void pause() {
		Log.i(TAG, "pause");
	}

	public void resume() {
		Log.i(TAG, "resume");
	}

	public void quit() {
		Log.i(TAG, "quit");
	}

	public void configurationChanged(Configuration newConfig) {
		Log.i(TAG, "configurationChanged " + newConfig.orientation);
	}

	public void windowFocusChanged(boolean hasFocus) {
		Log.i(TAG, "windowFocusChanged " + hasFocus);
	}

	public boolean onKeyMultiple(int keyCode, int count, KeyEvent event) {
		Log.i(TAG, "onKeyMultiple " + keyCode + " " + count);
		return true;
	}

	public static void UnitySendMessage(String gameObject, String method, String arg) {
		Log.i(TAG, "UnitySendMessage " + gameObject + "." + method + "(" + arg + ")");
	}
}
