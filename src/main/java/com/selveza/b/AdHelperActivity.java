/*
 * Base activity that keeps ad network identifiers in static fields and gives its subclasses
 * helpers for banners, interstitials, a cookie notice and an exit dialog. setAdIds has to run
 * before the first ad call, because AdLoader and the StartApp calls read these static IDs.
 * saveAdKeys also writes four network keys to the shared "localPreferences" file, where
 * PShowActivity reads them back. Banner and interstitial requests go first through the AdLoader
 * singleton, and StartApp is used when AdMob reports a failure.
 */
package com.selveza.b;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.startapp.android.publish.Ad;
import com.startapp.android.publish.AdEventListener;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

public class AdHelperActivity extends Activity {
	
	/**
	 * Static so that AdLoader, which is not an activity, and fallback instances created with new
	 * can read the IDs set through any instance; each stays null until setAdIds runs.
	 */
	public static String bannerAdUnit;
	public static String interstitialAdUnit;
	public static String interstitialVideoId;
	public static String nativeAdId;
	public static String startAppKey;
	public static String startAppId;
	/**
	 * Filled by saveAdKeys, which also persists them under the preference keys that PShowActivity
	 * reads.
	 */
	public static String airpushAppId, airpushApiKey, tappxKey, mobileCoreHash;
	
	
	/**
	 * Assigned only inside saveActivityClass.
	 */
	SharedPreferences prefs;
	private Activity activity;
	
	
	/**
	 * Shows a cookie notice that back cannot dismiss, 250 ms after the call, on a Handler bound to
	 * the calling thread's looper, so the call must come from a thread with a Looper. isFirstRun
	 * is read when the runnable fires and defaults to true, and only the OK button clears it, so
	 * each call shows the notice again until the user taps OK.
	 */
	protected void showCookieConsent () {
		// Every preferences access in these files uses this same file name and mode, so the flags
		// and keys written here are the ones the other classes read.
		final SharedPreferences preferences = getSharedPreferences("localPreferences", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
		 
		// Muestra el aviso tras un retraso de 250ms
		new Handler().postDelayed(new Runnable() {
		    @Override
		    public void run() {
		        // Get boolean preference
		        if(preferences.getBoolean("isFirstRun", true)) {
		        	AlertDialog.Builder builder = new AlertDialog.Builder(AdHelperActivity.this);
					builder.setCancelable(false);
					builder.setTitle("Cookies");
					final TextView view = new TextView(AdHelperActivity.this);
					String privacyUrl = "http://www.google.com/intl/es/policies/privacy/partners";
				    String html = "We use device identifiers to personalise content and ads, to provide social media features and to analyse our traffic. We also share such identifiers and other information from your device with our social media, advertising and analytics partners." + "<br/> <a href=\"" + privacyUrl +"\">See details</a>";			    
				    // Transform the URL into a real link
				    view.setText(Html.fromHtml(html));			    
				    // Make the link clickable
				    view.setMovementMethod(LinkMovementMethod.getInstance());
				    // Html.fromHtml turns the anchor into a link span, and LinkMovementMethod lets
				    // taps on it open the link.
				    view.setPadding(5, 0, 5, 0);
				    
				    builder.setView(view);
					builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// commit writes synchronously, so the flag is on disk before the
							// dialog goes away.
							preferences.edit().putBoolean("isFirstRun", false).commit();		
						}
					});
					builder.show();
		        }
		    }
		}, 250);
	}
	
	
	
	/**
	 * Yes does not finish this activity. It starts the home screen in a new task, which sends the
	 * app to the background. No only dismisses the dialog. Because the dialog is not cancelable,
	 * the user has to pick one of the two buttons.
	 */
	public void showExitDialog(Context context)
	{		AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setCancelable(false);
			builder.setMessage("Do you want to Exit?");
			builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					Intent intent = new Intent(Intent.ACTION_MAIN);
					intent.addCategory(Intent.CATEGORY_HOME);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					startActivity(intent);
					
				}
			});
			builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.show();	

	}
	public void saveActivityClass()
	{
		prefs = getSharedPreferences("localPreferences", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
		// Stores the fully qualified class name of the app's launcher activity under "clase". The
		// app must declare a launcher activity, because getLaunchIntentForPackage returns null
		// when there is none.
		prefs.edit().putString("clase", getPackageManager().getLaunchIntentForPackage(getPackageName()).getComponent().getClassName()).commit();
	}	
	/**
	 * Initialises StartApp with the static ID and key on every call, then appends a StartApp
	 * banner. AdLoader calls this after clearing the layout when an AdMob banner fails.
	 */
	public void showStartAppBanner(LinearLayout layout, Context context){
		StartAppSDK.init(context, startAppId, startAppKey, false);
		layout.addView(new Banner(context));
	}
	
	
	public void showBanner(LinearLayout layout){
		AdLoader.getInstance(this).loadBanner(layout);
	}
	
	/**
	 * Once AdLoader has recorded an interstitial load failure in its static flag, calls go to
	 * StartApp instead of AdMob.
	 */
	public void showInterstitial(Activity activity){
		this.activity = this;
		if (!AdLoader.interstitialFailed) {
			AdLoader.getInstance(activity).showInterstitialAd();
		}
		else{
			showStartAppInterstitial(activity);
		}
	}
	
	/**
	 * Loads a new StartApp interstitial and shows it as soon as it arrives. A failed load shows
	 * nothing.
	 */
	public void showStartAppInterstitial(Activity activity){
		final StartAppAd startAppAd = new StartAppAd(activity);
		this.activity = activity;
		StartAppSDK.init(this.activity, startAppId, startAppKey, false);
		
		startAppAd.loadAd(new AdEventListener() {
			
			@Override
			public void onReceiveAd(Ad ad) {
				startAppAd.showAd();
			}
			
			@Override
			public void onFailedToReceiveAd(Ad ad) {
							
			}
		});
	}

	/**
	 * Note the parameter order, with startAppId before startAppKey. AdLoader's constructor reads
	 * interstitialAdUnit only once, when the singleton is created, so this must run before the
	 * first showBanner or showInterstitial.
	 */
	public void setAdIds(String bannerAdUnit, String interstitialAdUnit, String interstitialVideoId, String nativeAdId, String startAppId, String startAppKey) {
		AdHelperActivity.bannerAdUnit = bannerAdUnit;
		AdHelperActivity.interstitialAdUnit = interstitialAdUnit;
		AdHelperActivity.interstitialVideoId = interstitialVideoId;
		AdHelperActivity.nativeAdId = nativeAdId;
		AdHelperActivity.startAppKey = startAppKey;
		AdHelperActivity.startAppId = startAppId;
	}
	
	public void saveAdKeys(String airpushAppId, String airpushApiKey, String tappxKey, String mobileCoreHash){
		AdHelperActivity.airpushApiKey = airpushApiKey;
		AdHelperActivity.airpushAppId = airpushAppId;
		AdHelperActivity.tappxKey = tappxKey;
		AdHelperActivity.mobileCoreHash = mobileCoreHash;
		
		// Each key goes through its own synchronous commit, so all four are stored before the
		// method returns.
		SharedPreferences prefe = getSharedPreferences("localPreferences", Context.MODE_MULTI_PROCESS | Context.MODE_PRIVATE);
		prefe.edit().putString("airpush_apikey", airpushApiKey).commit();
		prefe.edit().putString("airpush_appid", airpushAppId).commit();
		prefe.edit().putString("tappx_key", tappxKey).commit();
		prefe.edit().putString("mobilecore_hash", mobileCoreHash).commit();
	}
	
	
	
	
}
