// Stand-in for the MobileCore SDK, written for this project's callers; no ads are served.
package com.ironsource.mobilcore;

public interface CallbackResponse {

	enum TYPE {
		INTERSTITIAL_QUIT, INTERSTITIAL_BACK, INTERSTITIAL_NO_CONNECTION, INTERSTITIAL_NOT_READY
	}

	void onConfirmation(TYPE type);
}
