// Stand-in for the Google Mobile Ads SDK (old API), written for this project's callers; no ads are served.
package com.google.android.gms.ads;

public final class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();
}
