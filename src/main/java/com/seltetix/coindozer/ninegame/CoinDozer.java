/*
 * Hosts a Unity game inside a native activity and connects it to banner and interstitial ads,
 * analytics and an in-app payment SDK. onCreate builds the Unity view, sets up the ads, starts the
 * payment SDK and creates a main-thread handler. The static methods take an Activity from the game
 * side and turn its requests into handler messages, and each handler case posts its UI work with
 * runOnUiThread. The static fields handler, isFull and exit are shared between those entry points
 * and the live activity, so onCreate must run before any of them is called. A successful payment
 * arrives in onSuccessful, passes through the handler and ends as a message to the Unity scene.
 */
package com.seltetix.coindozer.ninegame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NativeActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.iinmobi.adsdk.AdSdk;
import com.ninegame.payment.sdk.Response;
import com.ninegame.payment.sdk.SDKCallbackListener;
import com.ninegame.payment.sdk.SDKCore;
import com.ninegame.payment.sdk.SDKError;
import com.unity3d.player.UnityPlayer;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class CoinDozer extends NativeActivity implements
		SDKCallbackListener {

	/**
	 * Created in onCreate and fed every lifecycle, focus, configuration and multiple-key event
	 * below, so the game pauses, resumes and quits along with the activity.
	 */
	private UnityPlayer mUnityPlayer;

	/**
	 * Message codes for the handler's switch; each static bridge method puts one of these into
	 * msg.what.
	 */
	private static final int GOOGLE_LOGIN = 1;
	private static final int SHOW_BANNER_TOP = 2;
	private static final int SHOW_BANNER_BOTTOM = 3;
	private static final int HIDE_BANNERS = 4;
	private static final int SHOW_INTRESTITIAL = 5;
	private static final int SHOW_EXIT = 6;
	private static final int PURCHASE_ITEM = 7;

	private static GoogleAnalytics analytics;
	private static Tracker tracker;
	private AdView banner;
	private static Handler handler;
	/**
	 * Epoch millis of the last interstitial shown through SHOW_INTRESTITIAL or of the last timed
	 * reshow; while it is zero, onResume schedules nothing.
	 */
	private long resumeTime = 0;
	private Timer timer;
	private InterstitialAd interstitial;
	/**
	 * Ad-removal flag read in onCreate; when true, onStart loads no ads and the show methods do
	 * nothing.
	 */
	private static boolean isFull;
	/**
	 * Set when the exit interstitial is shown, so that closing that ad finishes the activity
	 * instead of loading another ad.
	 */
	private static boolean exit;
	private View mDecorView;
	private static String ITEM_ID;
	private FrameLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Must come before super.onCreate and setContentView, because window features can only be
		// requested before content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unity_game_screen);
		layout = findViewById(R.id.game_view);
		banner = findViewById(R.id.adViewTop);

		// Passing null keeps NativeActivity from taking the window surface itself, so the Unity
		// view added to layout below does the rendering.
		getWindow().takeSurface(null);
		getWindow().setFormat(PixelFormat.RGB_565);
		mUnityPlayer = new UnityPlayer(this);
		// The status bar is hidden by default when the Unity settings have no "hide_status_bar"
		// entry.
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true)) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
		mUnityPlayer.init(glesMode, false);
		layout.addView(mUnityPlayer.getView());

		// initializeing google analytics
		analytics = GoogleAnalytics.getInstance(this);
		tracker = analytics.newTracker(getString(R.string.ga_trackingId));
		tracker.enableAutoActivityTracking(true);

		// initializing the ads
		interstitial = new InterstitialAd(this);
		// Insert the Ad Unit ID
		interstitial.setAdUnitId(getString(R.string.interstitial));
		// Both callbacks request a fresh ad so one is usually ready for the next show; a failed
		// load retries at once, with no delay and no limit.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest);
			}

			@Override
			public void onAdClosed() {
				// exit is true only after SHOW_EXIT showed this ad, so closing it ends the
				// activity; otherwise the next ad is loaded.
				if (exit) {
					finish();
				} else {
					super.onAdClosed();
					AdRequest adRequest = new AdRequest.Builder().build();
					interstitial.loadAd(adRequest);
				}
			}
		});

		mDecorView = getWindow().getDecorView();

		// Any exception from the ad SDK start is dropped, so the game still launches.
		try {
			AdSdk.getInstance().start(this);
		} catch (Exception e) {
		}

		// Carries the app id and keys the payment SDK reads; because this activity is passed as
		// the listener, payment results come back to onErrorResponse and onSuccessful.
		Intent initIntent = new Intent();

		initIntent.putExtra("app_id", "YOUR_APP_ID");
		initIntent
				.putExtra(
						"private_key",
						"bTkwBcKWaAMZEsKGw5LCnsOkwpRGABkqRRfCjcOIwoVTOWYEwpInHMO9QAvDvcKTFyxmw7/CoQImfsK6w5vChMOBwqF9wo3DrQhKw7Atw6B0w4Bhwr8iGSLDkEBtOwbCkWdpCRHDrMKFw7XCnMK+ZhZ4UTlfMsOkwq11KUfDo8OBw4Aywos1QsOCVHfClV3DnMKYWA3DgMOebMKIw7PDt1XDlsKUYsOlKRDDp8Kkw5Mgw5DCtmkZw4/DgkvCkUNlwpNPC8KCw41Ow5Elw5TCsAfCim/Dl1/DrQTCs3rCkcOLwrHDp0pPw6hFw6LCryxfH8KVw7XChMOgd8Kgw6jDi8O5MMKWwrTCvgBxw5AWFcKTwqY9w5PDqD1eVcOSw4tbe0XDl8K8VDDDosOdRBfDm8O1wrE1w7EMwpbCg3Qpw6Jxw4zChi88wrBJw7c6w5PDhMKbwoXClMKgw5nCoMOaclIuQ8OaMsKUw7jCiMODwocGBjXDuMOFC8KeC8Kkwopew4/DkSAhw5RWw71xBDbDp8OKOi0jwrsECyNpwoDDugDComokwqPDlxvCi8Kaw4lJAcOBw4fCpSrDjcOdwo5QRwYKw7A6L8K7DcKGwrDCrMKhbmXDriEsYg1RwrBNwqkoMMOwwozDgsORXVsFw6pPTcKpBsK+Aw0pCcKJZnjCrG1Vwq3DoV9HwpvDkDZlw6J1w4PCkcOsw7HCjURnw4sZRRQEwqNMwqFTw4tUw4xpw6N6Dk0Tw53DqG3DqCdwwpPDtHQSbCdgw7kPf2ddwpx3Z0/Do8Kgw67Cn8OGaVHCjFdXwq/Du8OlN8KjNsOnw6kIFhnCsMKjKMKFY8OebALCocOVw7k8w77CtcKJTcOMwrx2w65dEsOQeMOlw7XCghzDhzI5wr8lwqDDgsO5wqnDuyDCgijClG7Dlxpkwo3DuWDCoMKlSsKHKsOuw6NWwooSwocmw6IWJsKBw7pmAcKpR09jwoDChcOqwpgqAsOuccOvw7QjMMKcw5FUKcKzw4zCpQFRwrAEwphVw4rDp8KJw6sHw4TCgwzDiWEVbcK6w7jDpU3CvsKowpnCm8KQJ8K6LcOHGCU0GGQvwpTCszovwrsSwqoxwqcbw6nCkQ/DvMKqAcO4OSoBwpF1GmPCrTzCvMOOdhl1w5wPNMOJTMOpw7nCuMKCA0tgw4p7TMODw79RacKHw4LDpyMGwrB3HVBsB8OXXQLCgCFiwqnDpMKQwrUkwqscw5t0UAxKT8OTezjDksOGw6Z+NMKpD8OWeHTCr8OYwqUDeS8+w458w6HDihtOUMKhTjkCw7x7RsOMTsO+wrRcJWYiGsOAPn/CthbCo0nCiDvDmxjDmX/DtVjDqTU7woIZV8OTUE3Cm8O3PjTCqMONwojDqgFwdsKkwpZSwoItwoUXw7vDvMOtdMOHUkTCmMOCO8OHdcOawo3DsC8ccxoywpshwonCsMOYwrIRwonDosKaYAjCgsOoacK3w6zDl8KswqMHRkXDhcKLS0pRw6XCjMK7w4PCn8KmwqHCtMK1w5vCgQXCjl7CiS1oQMOLdsOuViPCvxxGw6Nrw4PDvsKHBMOvwrs0esOvG2XCizzClH/CscKSwr/Drn4PLADDt8Ofw6tawoHDjjAhwpvDmWAEBsK0wo7CscOVw6HCp8KWwpcew53ChRTCsV53esKsI8OkAcOXVsOWw7TDlk7Cux/DpWM=");
		initIntent
				.putExtra("public_key",
						"MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC1sDqAs5LwJ4/PLyuJx6PNXdgb20Xlr9g7xixHQ8/h/naP4VoK+Nn6QI0P+Aby8/K2o/RxJG5qR1EzVk88zypfetd6qnlSnOktuME9qASz/LIYJYaxC165sQVA58vg4LLqrv6qsxsE7x4zORUjpeT5EbrwDYssDca/1J0bYmVF6wIDAQAB");

		try {
			SDKCore.initSDK(this, initIntent, this);

		} catch (SDKError e1) {
			e1.printStackTrace();
		}

		// Created on the main thread, so the handler uses the main looper. The static bridge
		// methods call handleMessage directly on whatever thread calls them, which is why each
		// case still wraps its work in runOnUiThread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {

				// code for getting the google login
				case GOOGLE_LOGIN: {
					CoinDozer.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {

						}
					});
					break;
				}

				// New RelativeLayout params centre the banner horizontally and pin it to the top
				// edge before it is made visible.
				case SHOW_BANNER_TOP: {
					CoinDozer.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
									ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);
							params.addRule(RelativeLayout.CENTER_HORIZONTAL);
							params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
							banner.setLayoutParams(params);
							banner.setVisibility(View.VISIBLE);
						}
					});
					break;
				}

				case SHOW_BANNER_BOTTOM: {
					CoinDozer.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
									ViewGroup.LayoutParams.WRAP_CONTENT,
									ViewGroup.LayoutParams.WRAP_CONTENT);
							params.addRule(RelativeLayout.CENTER_HORIZONTAL);
							params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
							banner.setLayoutParams(params);
							banner.setVisibility(View.VISIBLE);
						}
					});
					break;
				}

				case HIDE_BANNERS: {
					CoinDozer.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A single banner serves both the top and bottom positions, and it is
							// only changed if it is not already gone.
							if (banner.getVisibility() != View.GONE) {
								banner.setVisibility(View.GONE);
							}
						}
					});
					break;
				}

				case SHOW_INTRESTITIAL: {
					CoinDozer.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Only a loaded ad is shown; its show time goes into resumeTime, which
							// arms the reshow check in onResume.
							if (interstitial.isLoaded()) {
								resumeTime = Calendar.getInstance().getTimeInMillis();
								interstitial.show();
							}
						}
					});
					break;
				}

				case SHOW_EXIT: {
					CoinDozer.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// On the first exit request with a loaded ad, the ad is shown and exit
							// is set, so onAdClosed finishes the activity. If no ad is loaded, or
							// exit is already set, the activity finishes at once.
							if (!exit && interstitial.isLoaded()) {
								interstitial.show();
								exit = true;
							} else {
								finish();
							}
						}
					});
					break;
				}

				case PURCHASE_ITEM: {
					CoinDozer.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							try {
								// msg.obj holds the data from a successful payment response; if it
								// fails to parse or has no PRO_TYPE, the exception is caught and
								// the purchase is ignored.
								JSONObject jsonObject = new JSONObject(msg.obj.toString());

								String proType = jsonObject
										.getString("PRO_TYPE");
								// For PRO_TYPE "1", the Unity object ExternalInterfaceHandler
								// receives "true" through its Receiver method.
								if ("1".equalsIgnoreCase(proType)) {
									Log.e("ads", "PURCHASE_ITEM");
									UnityPlayer.UnitySendMessage(
											"ExternalInterfaceHandler",
											"Receiver", "true");
								}
								if ("2".equalsIgnoreCase(proType)) {
									
								}

							} catch (Exception e) {

							}
						}
					});
					break;
				}

				}
			}
		};

		// The ad-removal flag is only read here; no method in this class writes it.
		SharedPreferences prefs = getSharedPreferences("RemoveAds",
				Activity.MODE_PRIVATE);

		isFull = prefs.getBoolean("isFull", false);
		// Reset so that a new activity instance does not finish when its first interstitial
		// closes.
		exit = false;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			UiChangeListener();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();

		// One AdRequest serves both the banner and the interstitial; with ads removed, nothing is
		// requested and the ad SDK gets no activityStart.
		if (!isFull) {
			AdRequest adRequest = new AdRequest.Builder().build();
			banner.loadAd(adRequest);

			interstitial.loadAd(adRequest);

			AdSdk.getInstance().activityStart(this);
			AdSdk.getInstance().setLocationQuantity(2);
		}

		analytics.reportActivityStart(this);

	}

	@Override
	protected void onStop() {
		super.onStop();
		AdSdk.getInstance().activityStop(this);
		analytics.reportActivityStop(this);

	}

	@Override
	protected void onDestroy() {
		mUnityPlayer.quit();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mUnityPlayer.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mUnityPlayer.resume();
		long curTime = Calendar.getInstance().getTimeInMillis();
		// An interstitial is shown again 3 s after a resume that comes more than 30 s after the
		// stored time. For example, an ad shown at 100000 ms and a resume at 140000 ms give 40000
		// > 30000, so a show is scheduled and resumeTime becomes 140000. A resume at 120000 ms
		// does nothing.
		if ((curTime - resumeTime) > 30000 && resumeTime != 0) {

			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					CoinDozer.this.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							interstitial.show();
							// The timer carries one task, so it is cancelled after the show to end
							// its thread.
							timer.cancel();
						}
					});
				}
			}, 3000);

			resumeTime = curTime;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
		// From KitKat on, regaining focus puts back immersive sticky mode, which hides the status
		// and navigation bars.
		if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			mDecorView
					.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_MULTIPLE events go to Unity here; all other key events follow the normal
		// dispatch.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.onKeyMultiple(event.getKeyCode(),
					event.getRepeatCount(), event);
		return super.dispatchKeyEvent(event);
	}

	/**
	 * this method is to take the user to purchase the item
	 * 
	 */
	public static void purchaseItem(String itemId, Activity act) {
		ITEM_ID = itemId;
		Intent payIntent = new Intent();
		payIntent.putExtra("app_name", "Coin Dozer");
		payIntent.putExtra("product_id", ITEM_ID);
		try {
			// act is cast to SDKCallbackListener, so it must be this activity or another listener.
			// A failed cast or a payment error is caught and printed here, and the result arrives
			// later in onSuccessful or onErrorResponse.
			SDKCore.pay(act, payIntent, (SDKCallbackListener) act);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void restorePurchases(Activity act) {

	}

	public static void submitScore(int leaderboardId, int myScore,
			final Activity act) {
		
	}

	public static void unlockAchievement(String achi_id, Activity act) {
		
	}

	public static void showLeaderBoards(Activity act) {

	}

	public static void showAchievements(Activity act) {
		
	}

	public static void analyticsEvent(String heading, Activity act) {
		
	}

	public static void analyticsScreen(String screen, Activity act) {
		
	}

	/**
	 * method to display the intrestitial
	 * 
	 */
	public static void showIntrestitial(Activity act) {
		// Depends on onCreate having set the static handler; with ads removed, the call does
		// nothing.
		if (!isFull) {
			Message msg = new Message();
			msg.what = SHOW_INTRESTITIAL;
			handler.handleMessage(msg);
		}

	}

	/**
	 * this is to call the banners
	 * 
	 * @param top
	 */
	public static void showBanner(boolean top, Activity act) {
		if (!isFull) {
			if (top) {
				Message msg = new Message();
				msg.what = SHOW_BANNER_TOP;
				handler.handleMessage(msg);
			} else {
				Message msg = new Message();
				msg.what = SHOW_BANNER_BOTTOM;
				handler.handleMessage(msg);
			}
		}

	}

	/**
	 * this method is to hide the displayed banners
	 * 
	 * @param top
	 */
	public static void hideBanner(boolean top, Activity act) {
		// The top flag is ignored, because one message hides the single banner.
		Message msg = new Message();
		msg.what = HIDE_BANNERS;
		handler.handleMessage(msg);
	}

	public static void rateApplication(Activity act) {

	}

	/**
	 * this method is to take user to like the fbpage
	 * 
	 */
	public static void like(Activity act) {
		act.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse("https://www.facebook.com/examplestudio")));
	}

	/**
	 * this method is to take user to follow twitter
	 * 
	 */
	public static void follow(Activity act) {
		act.startActivity(new Intent(Intent.ACTION_VIEW, Uri
				.parse("https://twitter.com/examplestudio")));
	}

	public static void submitFlurryEvent(String event, Activity act) {
		
	}

	public static void localNotification(String mon, String totalMessage1,
			int countOfNoti, Activity act) {

	}

	public static void cancelNotification(boolean getHour, Activity act) {

	}

	public static void showExitPopup(Activity act) {
		// With ads removed there is no exit ad, so the activity passed in is finished directly.
		if (!isFull) {
			Message msg = new Message();
			msg.what = SHOW_EXIT;
			handler.handleMessage(msg);
		} else {
			act.finish();
		}

	}

	/**
	 * this creates the UI change listener to restrict user to access the other
	 * options
	 */
	@SuppressLint("NewApi")
	public void UiChangeListener() {

		final View decorView = getWindow().getDecorView();
		decorView
				.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
					@Override
					public void onSystemUiVisibilityChange(int visibility) {
						// Runs when the system bars reappear and the fullscreen flag is cleared,
						// and sets the immersive flags again so the game keeps the whole screen.
						if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
							decorView
									.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
											| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
											| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
											| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
											| View.SYSTEM_UI_FLAG_FULLSCREEN
											| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
						}
					}
				});
	}

	@Override
	public void onErrorResponse(SDKError error) {
		// Only the error code is logged; nothing is reported to the game.
		Log.e("ads", "" + error.getCode());
	}

	@Override
	public void onSuccessful(int code, Response response) {
		int type = response.getType();
		if (type == 100) {

		}
		// Only type 101 is acted on. Its message is set to "00", and its data is posted with
		// sendMessage, which delivers it on the main looper to the PURCHASE_ITEM case.
		if (type == 101) {
			response.setMessage("00");
			Message msg = new Message();
			msg.what = PURCHASE_ITEM;
			msg.obj = response.getData();
			handler.sendMessage(msg);
		}
	}

}
