package com.selveza.parse;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

/**
 * Robolectric runs tests with this Application in place of Application: it grants the network
 * state permission, as Android does on install, before Parse starts.
 */
public class TestApplication extends Application {

	@Override
	public void onCreate() {
		// This must come before super.onCreate, which starts Parse.
		shadowOf(this).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
		super.onCreate();
	}
}
