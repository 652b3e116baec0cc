/*
 * Lazily created singleton that wraps AdMob banners and one reusable AdMob interstitial. The first
 * getInstance call builds the instance, which starts loading an interstitial at once; later calls
 * only replace the stored context. Interstitial load failures set the static interstitialFailed
 * flag, which AdHelperActivity checks to switch to StartApp. Banner failures fall back to a
 * StartApp banner directly.
 */
package com.selveza.b;

import android.app.Activity;
import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdLoader{

	private boolean interstitialLoaded;
	static boolean interstitialFailed;
	private static AdLoader instance;
	private InterstitialAd interstitial;
	private Context context;
	
	
	/**
	 * The most recent context wins, but the interstitial keeps the context it was built with on
	 * the first call.
	 */
	public static AdLoader getInstance(Context context) {
		if (instance == null) {
			instance = new AdLoader(context);
		}
		else{
			instance.context = context;
		}
		return instance;
	}
	
	private AdLoader(Context context){
		this.context = context;
		loadInterstitial();
	}
	
	/**
	 * The AdView joins the layout only after it loads. Both outcomes clear earlier children first,
	 * so repeated calls do not stack banners.
	 */
	public void loadBanner(final LinearLayout layout) {
		final AdView adView = new AdView(context);
		
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(AdHelperActivity.bannerAdUnit);
		adView.loadAd(new AdRequest.Builder().build());
		adView.setAdListener(new AdListener() {
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
				AdHelperActivity ad = new AdHelperActivity();
				if (layout.getChildCount() > 0) {
					layout.removeAllViews();
				}
				ad.showStartAppBanner(layout,context);
				super.onAdFailedToLoad(errorCode);
			}
			
			@Override
			public void onAdLoaded() {
				System.out.println("holaaa");
				if (layout.getChildCount() > 0) {
					layout.removeAllViews();
				}
				layout.addView(adView);
				super.onAdLoaded();
			}
			
		});
	}
	
	/**
	 * Clears the loaded flag and requests an interstitial. onAdClosed reloads the same object, so
	 * one instance serves repeated shows.
	 */
	private void loadInterstitial(){
		interstitialLoaded = false;
		interstitial = new InterstitialAd(context);
		interstitial.setAdUnitId(AdHelperActivity.interstitialAdUnit);
		AdRequest adRequest = new AdRequest.Builder()
				.build();
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			
			@Override
			public void onAdClosed() {
				AdRequest adRequest = new AdRequest.Builder()
				.build();
				interstitial.loadAd(adRequest);
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
				// Static, and read by AdHelperActivity.showInterstitial to choose StartApp.
				interstitialFailed = true;
			}
			
			@Override
			public void onAdLoaded() {
				interstitialLoaded = true;
			}
			
			@Override
			public void onAdOpened() {
				
				super.onAdOpened();
			}
		});
		
		
	}
	
	public boolean isInterstitialLoaded(){
		return interstitialLoaded;
	}
	
	public boolean isInterstitialFailed(){
		return interstitialFailed;	
	}
	
	/**
	 * Shows the interstitial when it is ready. When it is not ready and a load has failed, the
	 * call goes through AdHelperActivity, which then uses StartApp. When it is neither ready nor
	 * failed, nothing happens.
	 */
	public void showInterstitialAd(){ 
		if (instance != null) {
			if (interstitial.isLoaded()) {
				interstitial.show();
			}
			else{
				if (this.isInterstitialFailed()) {
					// The stored context must be an Activity here, or the cast throws
					// ClassCastException.
					new AdHelperActivity().showInterstitial((Activity) context);	
				}
			}
		}
	} 
}
