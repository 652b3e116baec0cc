// Stand-in for the AirPush SDK, written for this project's callers: without an app id and API
// key the load reports an integration error; with them the ad is shown and the user closes it.
package com.lgis.ghpx259719;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class Main {

	public Main(Activity activity) {
	}

	public void startInterstitialAd(final AdConfig.AdType adType) {
		final AdListener listener = AdConfig.adListener;
		final boolean configured = AdConfig.appId != 0 && AdConfig.apiKey != null && AdConfig.apiKey.length() > 0;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (configured) {
					Log.i("AirPush", "shown " + adType + " " + AdConfig.appId);
					listener.onAdClosed();
				} else {
					listener.onIntegrationError("app id and API key are required");
				}
			}
		});
	}
}
