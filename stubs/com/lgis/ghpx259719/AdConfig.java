// Stand-in for the AirPush SDK, written for this project's callers; no ads are served.
package com.lgis.ghpx259719;

public class AdConfig {

	public enum AdType {
		smartwall
	}

	static int appId;
	static String apiKey;
	static AdListener adListener;

	public static void setAppId(int appId) {
		AdConfig.appId = appId;
	}

	public static void setApiKey(String apiKey) {
		AdConfig.apiKey = apiKey;
	}

	public static void setAdListener(AdListener adListener) {
		AdConfig.adListener = adListener;
	}
}
