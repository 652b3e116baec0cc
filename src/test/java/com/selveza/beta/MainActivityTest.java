/*
 * Checks MainActivity's inherited behaviour: cookie consent remembered after OK, the exit dialog's
 * two buttons, the launcher class and ad keys left in preferences for PShowActivity, and the
 * AdMob-to-StartApp fallback for banner and interstitial. AppTestBase resets Parse and the
 * AdLoader singleton after each test, so ad ids set in one test don't reach the next.
 */
package com.selveza.beta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.banner.Banner;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class MainActivityTest extends AppTestBase {

	/**
	 * setup() takes the activity through create, start and resume, so onCreate's dialog and ad
	 * calls have already run.
	 */
	private static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("localPreferences", Context.MODE_PRIVATE);
	}

	@Test
	public void cookieConsentIsShownOnceUntilOk() {
		MainActivity activity = launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Cookies", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle();
		// The default true makes a missing key fail, so this proves OK wrote false.
		assertFalse(prefs(activity).getBoolean("isFirstRun", true));

		launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		// Shown dialogs are counted across the whole test, so a count of 1 means the second launch
		// showed no new dialog.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void exitDialogYesGoesHomeAndNoDismisses() {
		MainActivity activity = launch();
		activity.showExitDialog(activity);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Yes starts the home screen rather than only finishing the activity.
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));

		activity.showExitDialog(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		// The Yes intent was already taken off the queue above, so null means No started nothing.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void launcherClassAndAdKeysAreStoredForPShowActivity() {
		MainActivity activity = launch();
		assertEquals(MainActivity.class.getName(), prefs(activity).getString("clase", null));

		// Values MainActivity stored through saveAdKeys come back as the fields PShowActivity
		// reads at setup.
		PShowActivity pshow = Robolectric.buildActivity(PShowActivity.class).setup().get();
		assertEquals("12345", pshow.airpush_appid);
		assertEquals("sample-airpush-key", pshow.airpush_apikey);
		assertEquals("sample-tappx-key", pshow.tappx_key);
		assertEquals("sample-mobilecore-hash", pshow.mobilecore_hash);
	}

	@Test
	public void bannerIsAdMobWhenItLoadsAndStartAppWhenItFails() {
		MainActivity activity = launch();
		LinearLayout layout = new LinearLayout(activity);
		activity.showBanner(layout);
		idle();
		assertEquals(1, layout.getChildCount());
		// The AdView used here loads only with a non-empty unit id, so "sample-banner-unit" keeps
		// the AdMob banner.
		assertTrue(layout.getChildAt(0) instanceof AdView);

		// An empty banner id makes the AdView's load fail, and StartApp takes its place; the
		// layout still holds one child.
		activity.setAdIds("", "sample-interstitial-unit", "", "", "sample-startapp-id", "sample-startapp-key");
		activity.showBanner(layout);
		idle();
		assertEquals(1, layout.getChildCount());
		assertTrue(layout.getChildAt(0) instanceof Banner);
	}

	@Test
	public void interstitialIsAdMobWhenLoadedAndStartAppOnceAdMobFailed() throws Exception {
		MainActivity activity = launch();
		activity.showInterstitial(activity);
		// Exactly one interstitial show is logged under the InterstitialAd tag.
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());

		// Clears the singleton and its failed flag, so the next showInterstitial builds a loader
		// from the empty interstitial id set below.
		resetAdLoader();
		activity.setAdIds("sample-banner-unit", "", "", "", "sample-startapp-id", "sample-startapp-key");
		activity.showInterstitial(activity);
		idle();
		activity.showInterstitial(activity);
		idle();
		// The first call's load fails on the empty id; the second call then goes to StartApp, and
		// the InterstitialAd count stays at the 1 logged earlier.
		assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
		assertEquals(1, ShadowLog.getLogsForTag("StartAppAd").size());
	}
}
