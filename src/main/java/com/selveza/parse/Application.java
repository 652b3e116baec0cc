package com.selveza.parse;

import com.parse.Parse;
import com.selveza.beta.R;

/**
 * The app's Application: initialises Parse from the string settings, and names the AvisoCompact
 * object that PShowActivity fetches.
 */
public class Application extends android.app.Application {

	public static String objectId;

	@Override
	public void onCreate() {
		super.onCreate();
		// This is read before Parse starts. PShowActivity fetches the object with this id, and
		// tests overwrite it to make that fetch fail.
		objectId = getString(R.string.parse_object_id);
		Parse.initialize(new Parse.Configuration.Builder(this)
				.applicationId(getString(R.string.parse_app_id))
				.clientKey(getString(R.string.parse_client_key))
				.server(getString(R.string.parse_server_url))
				.build());
	}
}
