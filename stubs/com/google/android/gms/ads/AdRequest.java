// Stand-in for the Google Mobile Ads SDK (old API), written for this project's callers; no ads are served.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdRequest {

	public static final int ERROR_CODE_INVALID_REQUEST = 1;

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}

	/** Runs the load's result later on the main looper, never inside the call that starts it. */
	static void later(Runnable result) {
		new Handler(Looper.getMainLooper()).post(result);
	}

	static boolean isSet(String id) {
		return id != null && id.length() > 0;
	}
}
