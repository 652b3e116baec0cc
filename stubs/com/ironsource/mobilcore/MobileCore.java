// Stand-in for the MobileCore SDK, written for this project's callers: the interstitial is not
// ready without a developer hash; with one it is shown and the user quits it.
package com.ironsource.mobilcore;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MobileCore {

	public enum LOG_TYPE {
		DEBUG
	}

	public enum AD_UNITS {
		INTERSTITIAL
	}

	public enum AD_UNIT_SHOW_TRIGGER {
		NOT_SET
	}

	private static String devHash;

	public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS... adUnits) {
		MobileCore.devHash = devHash;
	}

	public static void showInterstitial(Activity activity, AD_UNIT_SHOW_TRIGGER trigger, final CallbackResponse callback) {
		final boolean ready = devHash != null && devHash.length() > 0;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (ready) {
					Log.i("MobileCore", "shown " + devHash);
					callback.onConfirmation(CallbackResponse.TYPE.INTERSTITIAL_QUIT);
				} else {
					callback.onConfirmation(CallbackResponse.TYPE.INTERSTITIAL_NOT_READY);
				}
			}
		});
	}
}
