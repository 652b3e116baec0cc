/*
 * Tests PShowActivity's sponsor rotation. It keeps in preferences the list of network names,
 * "tipos_pub", and two lists of indexes into it, "sponsorsTiempo" and "sponsorsTiempoSec", each
 * with a cursor. On alternate launches it refreshes them from Parse, and each network it tries
 * logs its name under the "sponsor" tag. Launches and the Parse callback share one preferences
 * file, so tests commit edits before launching.
 */
package com.selveza.beta;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;

import com.selveza.parse.Application;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class PShowActivityTest extends AppTestBase {

	private SharedPreferences prefs;

	@Before
	public void activate() {
		// Each test starts active, with AirPush and Tappx keys but no MobileCore hash.
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("localPreferences", Context.MODE_PRIVATE);
		prefs.edit().putBoolean("activo", true).putString("airpush_appid", "12345")
				.putString("airpush_apikey", "sample-airpush-key").putString("tappx_key", "sample-tappx-key").commit();
	}

	private static PShowActivity launch() {
		return Robolectric.buildActivity(PShowActivity.class).setup().get();
	}

	/** Launches PShowActivity and waits, a bounded time, for the Parse callback on the main looper. */
	private PShowActivity launchAndFetch() throws InterruptedException {
		PShowActivity activity = launch();
		// "falloParse" is written whether the fetch fails or succeeds, so its presence marks the
		// callback as done; 200 tries at 50 ms bound the wait at about 10 s.
		for (int i = 0; i < 200 && !prefs.contains("falloParse"); i++) {
			Thread.sleep(50);
			idle();
		}
		// Runs the ad work the callback posted.
		idle();
		return activity;
	}

	private static List<String> sponsors() {
		List<String> names = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("sponsor")) {
			names.add(item.msg.trim());
		}
		return names;
	}

	@Test
	public void inactiveOrOfflineFinishesShowingNothing() {
		prefs.edit().putBoolean("activo", false).commit();
		assertTrue(launch().isFinishing());

		prefs.edit().putBoolean("activo", true).commit();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, AdUtils.isConnected returns false.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertTrue(launch().isFinishing());
		// No list written and no sponsor logged means an offline launch leaves before choosing a
		// network.
		assertFalse(prefs.contains("tipos_pub"));
		assertTrue(sponsors().isEmpty());
	}

	@Test
	public void storedListsChooseTheNetworkAndFailuresWalkTheSecondaryList() {
		// "entrar" false skips the fetch, and an empty Tappx key makes Tappx fail.
		prefs.edit().putBoolean("entrar", false).putString("tappx_key", "").commit();
		PShowActivity activity = launch();
		idle();
		// With nothing stored and no fetch, these are the lists the activity writes itself; in
		// them index 3 is "Tappx", 4 is "AirPush" and 2 is "MobileCore".
		assertEquals("[\"AdMob\",\"StartApp\",\"MobileCore\",\"Tappx\",\"AirPush\",\"MobeLeader\"]", prefs.getString("tipos_pub", null));
		assertEquals("[3,4]", prefs.getString("sponsorsTiempo", null));
		assertEquals("[3,4,2]", prefs.getString("sponsorsTiempoSec", null));
		// Tappx fails without a key, twice (primary, then its fallback), then AirPush shows and closes
		assertEquals(List.of("Tappx", "Tappx", "AirPush"), sponsors());
		assertTrue(activity.isFinishing());
		assertEquals(1, prefs.getInt("ultSponsorTiempo", -1));
		assertEquals(0, prefs.getInt("ultSponsorTiempoSec", -1));
		// "entrar" turns true, so the next launch fetches.
		assertTrue(prefs.getBoolean("entrar", false));
	}

	@Test
	public void remoteListsAreFetchedEveryOtherLaunch() throws InterruptedException {
		assertTrue(launchAndFetch().isFinishing());
		assertFalse(prefs.getBoolean("falloParse", true));
		// Fetched lists differ from the built-in ones, which proves they came from Parse.
		assertEquals("[\"AdMob\",\"StartApp\",\"MobileCore\",\"Tappx\",\"AirPush\"]", prefs.getString("tipos_pub", null));
		assertEquals("[4,3]", prefs.getString("sponsorsTiempo", null));
		assertEquals("[2,3,4]", prefs.getString("sponsorsTiempoSec", null));

		assertTrue(launch().isFinishing());
		// The remote primary list is [4,3]: cursor 0 picks index 4, "AirPush", on the fetching
		// launch, then cursor 1 picks index 3, "Tappx", on the next.
		assertEquals(List.of("AirPush", "Tappx"), sponsors());
	}

	@Test
	public void shorterRemoteSecondaryListResetsTheStoredCursor() throws InterruptedException {
		prefs.edit().putString("sponsorsTiempoSec", "[3,4,2,1]").putInt("ultSponsorTiempoSec", 3)
				.putInt("ultSponsorTiempo", 1).commit();
		// remote [2,3,4] is shorter than cursor 3; Tappx shows and closes, writing no cursor itself
		assertTrue(launchAndFetch().isFinishing());
		assertEquals(0, prefs.getInt("ultSponsorTiempoSec", -1));
		// Primary cursor 1 picked Tappx on the fetching launch; it then wraps to 0, and index 4
		// gives AirPush.
		assertTrue(launch().isFinishing());
		assertEquals(List.of("Tappx", "AirPush"), sponsors());
	}

	@Test
	public void failedFetchUsesTheStoredLists() throws InterruptedException {
		// An object id Parse can't find makes the fetch fail; the Application's onCreate sets this
		// field again in each test.
		Application.objectId = "missing";
		assertTrue(launchAndFetch().isFinishing());
		assertTrue(prefs.getBoolean("falloParse", false));
		// Stored lists apply: primary [3,4] at cursor 0 gives Tappx, which shows because @Before
		// set its key.
		assertEquals(List.of("Tappx"), sponsors());
	}

	@Test
	public void getStringLibFindsStringResourcesByName() {
		// not launched: a launch would start a fetch whose callback outlives the test
		PShowActivity activity = Robolectric.buildActivity(PShowActivity.class).get();
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("Selveza", activity.getStringLib(context, "app_name"));
		// An unknown name gives null rather than throwing.
		assertNull(activity.getStringLib(context, "no_such_string"));
	}
}
