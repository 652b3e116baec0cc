package com.selveza.beta;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.selveza.b.AdHelperActivity;

/**
 * The launcher: sets the ad ids and keys, remembers itself as the launcher class, asks for cookie
 * consent, shows a banner and an interstitial, and asks before exiting.
 */
public class MainActivity extends AdHelperActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		setContentView(layout);
		// The ids must be set before the first ad call, because the shared loader takes the ids in
		// place when it is first created.
		setAdIds("sample-banner-unit", "sample-interstitial-unit", "sample-video-id", "sample-native-id", "sample-startapp-id", "sample-startapp-key");
		saveAdKeys("12345", "sample-airpush-key", "sample-tappx-key", "sample-mobilecore-hash");
		saveActivityClass();
		showCookieConsent();
		showBanner(layout);
		showInterstitial(this);
	}

	@Override
	public void onBackPressed() {
		// Back never finishes directly. Yes in the exit dialog starts the home screen instead.
		showExitDialog(this);
	}
}
