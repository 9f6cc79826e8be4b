/*
 * Robolectric tests that start the app's launcher activity and check what it does. The stub ad,
 * analytics, payment and engine classes only write log lines, so most checks read those lines back
 * from ShadowLog. Each test calls launch() or up() first, which sets the shared controller, and
 * then drives the activity's lifecycle through that controller. Callbacks that the stubs post to
 * the main looper run only when idle() is called.
 */
package com.seltetix.coindozer.ninegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.lang.reflect.Field;

import com.ninegame.payment.sdk.SDKCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CoinDozerTest {

	/**
	 * Holds the activity most recently built by launch(), so tests can pause, stop or destroy it
	 * later; each new launch replaces it.
	 */
	private ActivityController<? extends Activity> controller;

	/** The launcher entry of the manifest, built by Robolectric as Android would start it. */
	private ActivityController<? extends Activity> launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The launch intent comes from the manifest's launcher entry, so the class under test is
		// chosen from the manifest and not named here.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		return controller = Robolectric.buildActivity(cls, launch);
	}

	private Activity up() throws Exception {
		// setup() takes the activity through create, start, postCreate, resume and visible before
		// returning it.
		return launch().setup().get();
	}

	private static String log(String tag) {
		// Each message ends with a newline, so tests can match runs of lines such as
		// "activityStart\nsetLocationQuantity 2" and use endsWith on the latest line; with nothing
		// logged under the tag the result is "".
		StringBuilder all = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			all.append(item.msg).append('\n');
		}
		return all.toString();
	}

	private static void idle() {
		// Runs the tasks posted to the main looper, such as the stub interstitial's onAdClosed;
		// without this, close callbacks never fire.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void starts() throws Exception {
		Activity activity = up();
		ViewGroup game = activity.findViewById(R.id.game_view);
		assertEquals(1, game.getChildCount());
		assertTrue(activity.findViewById(R.id.adViewTop) instanceof com.google.android.gms.ads.AdView);
		assertTrue(log("GoogleAnalytics").contains("newTracker " + activity.getString(R.string.ga_trackingId)));
		assertTrue(log("InterstitialAd").contains("load " + activity.getString(R.string.interstitial)));
	}

	@Test
	public void adsAndAnalyticsFollowStartAndStop() throws Exception {
		up();
		assertTrue(log("AdView").contains("load"));
		assertTrue(log("AdSdk").contains("activityStart\nsetLocationQuantity 2"));
		assertTrue(log("GoogleAnalytics").contains("start CoinDozer"));
		controller.pause().stop();
		assertTrue(log("AdSdk").contains("activityStop"));
		assertTrue(log("GoogleAnalytics").contains("stop CoinDozer"));
	}

	@Test
	public void bannerShowsAtTopOrBottomAndHides() throws Exception {
		Activity activity = up();
		View banner = activity.findViewById(R.id.adViewTop);
		CoinDozer.showBanner(true, activity);
		assertEquals(View.VISIBLE, banner.getVisibility());
		int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		CoinDozer.showBanner(false, activity);
		rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
		assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
		assertEquals(0, rules[RelativeLayout.ALIGN_PARENT_TOP]);
		CoinDozer.hideBanner(false, activity);
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void interstitialShowsAndTheNextLoadsWhenClosed() throws Exception {
		Activity activity = up();
		CoinDozer.showIntrestitial(activity);
		// The show is logged at once, but closing is only posted; after idle() the close handler
		// has loaded the same unit again, which the endsWith check confirms.
		assertTrue(log("InterstitialAd").endsWith("show ca-app-pub-0000000000000000/0000000000\n"));
		idle();
		assertTrue(log("InterstitialAd").endsWith("load ca-app-pub-0000000000000000/0000000000\n"));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void resumeLongAfterTheLastInterstitialShowsAnother() throws Exception {
		up();
		Field resumeTime = CoinDozer.class.getDeclaredField("resumeTime");
		resumeTime.setAccessible(true);
		// Backdates the private resumeTime to 31000 ms before now, so the next resume counts as
		// long after the last interstitial.
		resumeTime.setLong(controller.get(), System.currentTimeMillis() - 31000);
		controller.pause().resume();
		// The show is not immediate on resume; it is found only after 3.5 s of waiting and then
		// idling the looper.
		assertFalse(log("InterstitialAd").contains("show"));
		Thread.sleep(3500);
		idle();
		assertTrue(log("InterstitialAd").contains("show"));
	}

	@Test
	public void exitPopupFinishesWhenTheAdClosesOrAtOnceWithoutAd() throws Exception {
		Activity activity = up();
		CoinDozer.showExitPopup(activity);
		assertTrue(log("InterstitialAd").contains("show"));
		assertFalse(activity.isFinishing());
		idle();
		// Finishing waits for the ad's posted close, so it appears only after idle().
		assertTrue(activity.isFinishing());

		// This activity only goes through create(), and here showExitPopup finishes it at once,
		// with no idle needed.
		activity = launch().create().get();
		CoinDozer.showExitPopup(activity);
		assertTrue(activity.isFinishing());

		// a later start of the game: a closed ad loads the next again
		activity = up();
		CoinDozer.showIntrestitial(activity);
		idle();
		assertFalse(activity.isFinishing());
	}

	@Test
	public void purchaseIsLoggedUnpaidAndReachesTheGameWhenPaid() throws Exception {
		Activity activity = up();
		CoinDozer.purchaseItem("coins_100", activity);
		// The first "ads" message is the unpaid error code as text; get(0) fails if nothing was
		// logged.
		assertEquals("" + SDKCore.UNPAID, ShadowLog.getLogsForTag("ads").get(0).msg);
		assertFalse(log("UnityPlayer").contains("UnitySendMessage"));
		// The stub marks only the next payment as paid, so just the second purchase reaches the
		// engine.
		SDKCore.answerNextPaymentPaid();
		CoinDozer.purchaseItem("coins_100", activity);
		idle();
		assertTrue(log("UnityPlayer").contains("UnitySendMessage ExternalInterfaceHandler.Receiver(true)"));
	}

	@Test
	public void likeAndFollowOpenTheirPages() throws Exception {
		Activity activity = up();
		CoinDozer.like(activity);
		Intent like = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, like.getAction());
		assertEquals("https://www.facebook.com/examplestudio", like.getDataString());
		CoinDozer.follow(activity);
		assertEquals("https://twitter.com/examplestudio", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void engineCallsReachTheUnityPlayer() throws Exception {
		Activity activity = up();
		// Clears the earlier log so the exact comparison at the end sees only the calls made from
		// here on.
		ShadowLog.clear();
		View decor = activity.getWindow().getDecorView();
		activity.onWindowFocusChanged(true);
		assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0);
		// Clearing the flags and dispatching the change checks that the activity sets fullscreen
		// again by itself.
		decor.setSystemUiVisibility(0);
		decor.dispatchSystemUiVisibilityChanged(0);
		assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN) != 0);
		Configuration config = new Configuration(activity.getResources().getConfiguration());
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		activity.onConfigurationChanged(config);
		// This KeyEvent constructor makes an ACTION_MULTIPLE event with key code 0 and repeat
		// count 0, hence "onKeyMultiple 0 0".
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, "coins", 0, 0)));
		controller.pause().resume().pause().stop().destroy();
		// "configurationChanged 2" is ORIENTATION_LANDSCAPE; stop logs nothing and destroy appears
		// as "quit".
		assertEquals("windowFocusChanged true\nconfigurationChanged 2\nonKeyMultiple 0 0\npause\nresume\npause\nquit\n",
				log("UnityPlayer"));
	}

	@Test
	public void removedAdsStopBannerInterstitialAndAdLoading() throws Exception {
		// commit() writes the flag before up(), so the activity already finds it while it is being
		// created.
		RuntimeEnvironment.getApplication().getSharedPreferences("RemoveAds", Context.MODE_PRIVATE)
				.edit().putBoolean("isFull", true).commit();
		Activity activity = up();
		assertEquals("", log("AdView") + log("InterstitialAd"));
		assertFalse(log("AdSdk").contains("activityStart"));
		CoinDozer.showBanner(true, activity);
		assertEquals(View.GONE, activity.findViewById(R.id.adViewTop).getVisibility());
		CoinDozer.showExitPopup(activity);
		assertTrue(activity.isFinishing());
	}
}
