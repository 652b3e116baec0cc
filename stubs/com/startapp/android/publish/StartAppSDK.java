// Stand-in for the StartApp SDK, written for this project's callers; no ads are served.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	static String appId;
	static String key;

	public static void init(Context context, String appId, String key, boolean returnAds) {
		StartAppSDK.appId = appId;
		StartAppSDK.key = key;
	}
}
