// Stand-in for the AirPush SDK, written for this project's callers; no ads are served.
package com.lgis.ghpx259719;

public interface AdListener {

	void onAdClosed();

	void onIntegrationError(String message);
}
