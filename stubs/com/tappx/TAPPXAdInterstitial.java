// Stand-in for the Tappx SDK, written for this project's callers: a Tappx interstitial is served
// through the stand-in Google Mobile Ads PublisherInterstitialAd, with the Tappx key as its unit id.
package com.tappx;

import android.app.Activity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

public class TAPPXAdInterstitial {

	public static PublisherInterstitialAd Configure(Activity activity, String key, AdListener listener) {
		PublisherInterstitialAd ad = new PublisherInterstitialAd(activity);
		ad.setAdUnitId(key);
		ad.setAdListener(listener);
		ad.loadAd(new AdRequest.Builder().build());
		return ad;
	}

	public static void Show(PublisherInterstitialAd ad) {
		ad.show();
	}
}
