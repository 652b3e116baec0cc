package com.selveza.beta;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selveza.b.AdLoader;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Clears the process-wide state that Parse and AdLoader keep between tests in one JVM. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@After
	public void resetStatics() throws Exception {
		// Parse.destroy is not public, so it is called by reflection. This lets the next test's
		// Application initialise Parse again.
		Method destroy = Class.forName("com.parse.Parse").getDeclaredMethod("destroy");
		destroy.setAccessible(true);
		destroy.invoke(null);
		resetAdLoader();
	}

	/** Lets the next AdLoader.getInstance create the loader anew, with the ad ids set then. */
	static void resetAdLoader() throws Exception {
		Field instance = AdLoader.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// A failed flag left true would send the next test's interstitials straight to StartApp.
		Field failed = AdLoader.class.getDeclaredField("interstitialFailed");
		failed.setAccessible(true);
		failed.set(null, false);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
