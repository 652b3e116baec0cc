// Stand-in for the StartApp SDK, written for this project's callers: an interstitial that loads
// when the SDK was initialised with an app id and key, and fails otherwise.
package com.startapp.android.publish;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class StartAppAd implements Ad {

	private boolean loaded;

	public StartAppAd(Context context) {
	}

	public void loadAd(final AdEventListener listener) {
		final boolean success = isSet(StartAppSDK.appId) && isSet(StartAppSDK.key);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loaded = success;
				if (success) {
					listener.onReceiveAd(StartAppAd.this);
				} else {
					listener.onFailedToReceiveAd(StartAppAd.this);
				}
			}
		});
	}

	public boolean showAd() {
		if (loaded) {
			Log.i("StartAppAd", "shown " + StartAppSDK.appId);
		}
		return loaded;
	}

	private static boolean isSet(String value) {
		return value != null && value.length() > 0;
	}
}
