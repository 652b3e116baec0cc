/*
 * Drives the app end to end under Robolectric and prints what happens instead of asserting it.
 * MainActivity is launched twice; each time the cookie dialog is answered with OK if it shows, and
 * the exit dialog with No. Then "activo" is turned on and PShowActivity is launched twice, each
 * launch waited on until it finishes or times out.
 */
package com.selveza.beta;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start: Robolectric, the app's host here, creates the Application from the manifest;
 * this sets the launcher activity up, then launches PShowActivity twice with "activo" on, as the
 * app turns it on, and prints the log and what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

	@Test
	public void start() throws InterruptedException {
		// Sends android.util.Log output to standard output, so the ad and sponsor log lines appear
		// among the printed lines.
		ShadowLog.stream = System.out;
		for (int run = 1; run <= 2; run++) {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			// Runs main-looper work due within the next 250 ms, which the cookie dialog check
			// below waits for.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			AlertDialog cookies = ShadowAlertDialog.getLatestAlertDialog();
			// The latest dialog can be launch 1's dismissed one, so isShowing tells whether a new
			// dialog appeared.
			boolean shown = cookies != null && cookies.isShowing();
			System.out.println("launch " + run + ": cookie dialog " + (shown ? "'" + shadowOf(cookies).getTitle() + "' shown, OK pressed" : "not shown"));
			if (shown) {
				cookies.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
			}
			// The content frame's first child is the LinearLayout from MainActivity.onCreate, and
			// its first child is whichever banner view was added.
			ViewGroup layout = (ViewGroup) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0);
			System.out.println("banner: " + layout.getChildAt(0).getClass().getName());
			System.out.println("clase: " + main.getSharedPreferences("localPreferences", Context.MODE_PRIVATE).getString("clase", null));
			main.onBackPressed();
			AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
			System.out.println("back: '" + shadowOf(exit).getMessage() + "' shown, No pressed");
			exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			// Runs the work posted by the No click before the next launch.
			shadowOf(Looper.getMainLooper()).idle();
		}

		// commit writes synchronously, so the PShowActivity built next reads "activo" as true.
		RuntimeEnvironment.getApplication().getSharedPreferences("localPreferences", Context.MODE_PRIVATE).edit().putBoolean("activo", true).commit();
		for (int run = 1; run <= 2; run++) {
			PShowActivity pshow = Robolectric.buildActivity(PShowActivity.class).setup().get();
			// Sleeps in real time between idles because the Parse result arrives from off the main
			// thread; the bound of 100 tries at 50 ms stops after about 5 s.
			for (int i = 0; i < 100 && !pshow.isFinishing(); i++) {
				Thread.sleep(50);
				shadowOf(Looper.getMainLooper()).idle();
			}
			System.out.println("PShowActivity launch " + run + ": " + (pshow.isFinishing() ? "finished" : "still open"));
		}
	}
}
