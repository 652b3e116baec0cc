// Stand-in for the Google Mobile Ads SDK (old API), written for this project's callers; it
// behaves as the stand-in InterstitialAd.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

public class PublisherInterstitialAd extends InterstitialAd {

	public PublisherInterstitialAd(Context context) {
		super(context);
	}
}
