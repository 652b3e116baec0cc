// Stand-in for the Google Mobile Ads SDK (old API), written for this project's callers: loads
// when it has an ad unit id, and a shown ad opens, then the user closes it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

	private String adUnitId;
	private AdListener adListener = new AdListener() {
	};
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void loadAd(AdRequest request) {
		loaded = false;
		// Here success needs only a set unit id, with no ad request.
		final boolean success = AdRequest.isSet(adUnitId);
		AdRequest.later(new Runnable() {
			@Override
			public void run() {
				loaded = success;
				if (success) {
					adListener.onAdLoaded();
				} else {
					adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST);
				}
			}
		});
	}

	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		Log.i("InterstitialAd", "shown " + adUnitId);
		adListener.onAdOpened();
		AdRequest.later(new Runnable() {
			@Override
			public void run() {
				adListener.onAdClosed();
			}
		});
	}
}
