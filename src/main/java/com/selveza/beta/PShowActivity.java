/*
 * Activity without a content view that shows one interstitial from a rotating list of ad networks
 * and then finishes. onCreate goes on only when the "activo" preference is true and AdUtils
 * reports a connection. It loads a list of network names and two index arrays from preferences,
 * and when the "entrar" flag is set it first refreshes them from a Parse object; the flag is
 * flipped each time. sponsorsTiempo picks the primary network through the ultSponsorTiempo cursor,
 * and sponsorsTiempoSec picks the fallback through ultSponsorTiempoSec. showPub advances a cursor,
 * persists it and calls the matching network method, whose failure callbacks call showPub again
 * with the fallback flag set.
 */
package com.selveza.beta;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.lgis.ghpx259719.AdConfig;
import com.lgis.ghpx259719.Main;
import com.selveza.b.AdUtils;
import com.selveza.parse.Application;
import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.tappx.TAPPXAdInterstitial;

import java.lang.reflect.Field;

import org.json.JSONArray;

public class PShowActivity extends Activity
{

    /**
     * Master switch read from preferences; when it is false, onCreate finishes at once.
     */
    boolean activo;
    /**
     * Kept in a field so that the Tappx listener can show the ad from onAdLoaded.
     */
    PublisherInterstitialAd adInterstitial;
    String airpush_apikey;
    String airpush_appid;
    int contador_fallos;
    /**
     * Flipped on each launch that reaches the network check: true means fetch the config from
     * Parse before showing.
     */
    boolean entrar;
    private Activity mActivity;
    String mobilecore_hash;
    /**
     * Outcome of the last Parse fetch, persisted under the same key.
     */
    boolean falloParse = false;
    SharedPreferences prefe;
    /**
     * Positions into tipos_pub for the primary rotation. With the default list, the default [3,4]
     * picks Tappx and then AirPush.
     */
    Integer sponsorsTiempo[];
    Integer sponsorsTiempoSec[];
    String tappx_key;
    String tipo_publi = "";
    /**
     * Network names that showPub matches case-insensitively.
     */
    String tipos_pub[];
    /**
     * Cursors into the two index arrays, persisted so that the rotation continues across launches.
     */
    int ultSponsorTiempo;
    int ultSponsorTiempoSec;

    /**
     * True only when an active network exists and reports itself both available and connected.
     */
    private boolean isInternetAllowed(Activity activity)
    {
    	ConnectivityManager connectivitymanager = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
    	return networkinfo != null && networkinfo.isAvailable() && networkinfo.isConnected();
    }

    
    
    /**
     * Looks up a string resource by its field name through reflection on the app's generated
     * R$string class, so the name can be chosen at run time. Any lookup failure is printed and
     * null is returned.
     */
    public String getStringLib(Context ctx, String name)
    {
        String value = null;
        try
        {
            Class cls = Class.forName(ctx.getPackageName() + ".R$string");
            Field field = cls.getDeclaredField(name);
            Resources resources = ctx.getResources();
            // Resource IDs are static fields, so no instance is passed.
            int n = field.getInt(null);
            value = resources.getString(n);
        }
        catch (ClassNotFoundException classNotFoundException)
        {
            classNotFoundException.printStackTrace();
        }
        catch (NoSuchFieldException noSuchFieldException)
        {
            noSuchFieldException.printStackTrace();
        }
        catch (Resources.NotFoundException notFoundException)
        {
            notFoundException.printStackTrace();
        }
        catch (IllegalAccessException illegalAccessException)
        {
            illegalAccessException.printStackTrace();
        }
        catch (IllegalArgumentException illegalArgumentException)
        {
            illegalArgumentException.printStackTrace();
        }
        return value;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Any exception in this setup, such as malformed JSON in preferences, ends onCreate
        // without calling finish.
        try
        {
            Log.e("PSHOWACTIVITY", "HELLO PSHOW");
            prefe = getSharedPreferences("localPreferences", MODE_MULTI_PROCESS | MODE_PRIVATE);
            activo = prefe.getBoolean("activo", false);
            mobilecore_hash = prefe.getString("mobilecore_hash", "");
            tappx_key = prefe.getString("tappx_key", "");
            airpush_apikey = prefe.getString("airpush_apikey", "");
            airpush_appid = prefe.getString("airpush_appid", "");
            Log.e("Codigos; ", "airpush: " + airpush_appid);
            Log.e("parse", "activo " + activo);
            if (activo)
            {
	                mActivity = this;
	                ultSponsorTiempo = prefe.getInt("ultSponsorTiempo", 0);
	                ultSponsorTiempoSec = prefe.getInt("ultSponsorTiempoSec", 0);
	                Log.e("ultSponsorTiempo", " " + ultSponsorTiempo);
	                Log.e("ultSponsorTiempoSec", " " + ultSponsorTiempoSec);
	                // Offline, the activity finishes without showing anything.
	                if (AdUtils.isConnected(this, false))
		            {
	                	// The stored list is parsed and written back. When nothing is stored yet,
	                	// the six-name default is written, so later launches read the same list.
	                	tipos_pub = (String[]) AdUtils.jsonToArray(new JSONArray(prefe.getString("tipos_pub", "[\"AdMob\",\"StartApp\",\"MobileCore\",\"Tappx\",\"AirPush\",\"MobeLeader\"]")), String.class);
	
		                JSONArray tiposPubJson = new JSONArray();
		                for (String type : tipos_pub)
		                {
		                    tiposPubJson.put(type);
		                }
		
		                prefe.edit().putString("tipos_pub", tiposPubJson.toString()).commit();
		                // With the defaults, cursor 0 maps to position 3 (Tappx) and cursor 1 to
		                // position 4 (AirPush), so launches alternate between them.
		                sponsorsTiempo = (Integer[]) AdUtils.jsonToArray(new JSONArray(prefe.getString("sponsorsTiempo", "[3,4]")), Integer.class);
		                JSONArray sponsorsTiempoJson = new JSONArray();
		                for (Integer index : sponsorsTiempo)
		                {
		                    sponsorsTiempoJson.put(index);
		                }

		                prefe.edit().putString("sponsorsTiempo", sponsorsTiempoJson.toString()).commit();
		                // The default [3,4,2] gives the fallback order Tappx, AirPush, MobileCore.
		                sponsorsTiempoSec = (Integer[]) AdUtils.jsonToArray(new JSONArray(prefe.getString("sponsorsTiempoSec", "[3,4,2]")), Integer.class);
		                JSONArray sponsorsTiempoSecJson = new JSONArray();
		                for (Integer index : sponsorsTiempoSec)
		                {
		                    sponsorsTiempoSecJson.put(index);
		                }
		
		                prefe.edit().putString("sponsorsTiempoSec", sponsorsTiempoSecJson.toString()).commit();
		                entrar = prefe.getBoolean("entrar", true);
		                // The Parse request is asynchronous. entrar is stored as false right after
		                // the request is sent, before the callback runs, so the next launch skips
		                // Parse and uses the stored config.
		                if (entrar)
		                {
		                    ParseQuery<ParseObject> query = ParseQuery.getQuery("AvisoCompact");
		                    // Application.objectId selects the one row of the AvisoCompact class
		                    // that holds the config.
		                    query.getInBackground(Application.objectId, new GetCallback<ParseObject>()
		                    {

		                        @SuppressLint("NewApi")
								public void done(ParseObject parseobject, ParseException parseexception)
		                        {
		                            try
		                            {
		                                if (parseexception == null)
		                                {
		                                    falloParse = false;
		                                    // The remote columns Interstitial, SponsorsTiempo and
		                                    // SponsorsTiempoSec replace the local config and are
		                                    // then written back to preferences. The cursors keep
		                                    // their values unless the comment below resets them.
		                                    tipos_pub = (String[]) AdUtils.jsonToArray(parseobject.getJSONArray("Interstitial"), String.class);
		                                    Log.e("parse", "entra en parse");
		                                    sponsorsTiempo = (Integer[]) AdUtils.jsonToArray(parseobject.getJSONArray("SponsorsTiempo"), Integer.class);
		                                    sponsorsTiempoSec = (Integer[]) AdUtils.jsonToArray(parseobject.getJSONArray("SponsorsTiempoSec"), Integer.class);
		                                    JSONArray tiposPubJson = new JSONArray();
		                                    for (String type : tipos_pub)
		                                    {
		                                        tiposPubJson.put(type);
		
		                                    }
		
		                                    JSONArray sponsorsTiempoJson = new JSONArray();
		                                    for (Integer index : sponsorsTiempo)
		                                    {
		                                        sponsorsTiempoJson.put(index);
		                                    }
		
		                                    JSONArray sponsorsTiempoSecJson = new JSONArray();
		                                    for (Integer index : sponsorsTiempoSec)
		                                    {
		                                        sponsorsTiempoSecJson.put(index);
		                                    }
		
		                                    // The remote arrays may be shorter than the stored
		                                    // cursors, so out-of-range cursors are reset to 0
		                                    // before indexing. showPub stores the primary cursor;
		                                    // the secondary one is stored here, as a shown ad may
		                                    // close without storing it.
		                                    if (sponsorsTiempo == null || ultSponsorTiempo >= sponsorsTiempo.length)
		                                    {
		                                        ultSponsorTiempo = 0;
		                                    }
		                                    if (sponsorsTiempoSec == null || ultSponsorTiempoSec >= sponsorsTiempoSec.length)
		                                    {
		                                        ultSponsorTiempoSec = 0;
		                                        prefe.edit().putInt("ultSponsorTiempoSec", ultSponsorTiempoSec).commit();
		                                    }
		                                    prefe.edit().putString("tipos_pub", tiposPubJson.toString()).commit();
		                                    prefe.edit().putString("sponsorsTiempo", sponsorsTiempoJson.toString()).commit();
		                                    prefe.edit().putString("sponsorsTiempoSec", sponsorsTiempoSecJson.toString()).commit();
		                                    prefe.edit().putBoolean("falloParse", falloParse).commit();
		                                    // An empty or missing primary array finishes the
		                                    // activity without an ad.
		                                    if (sponsorsTiempo != null && sponsorsTiempo.length != 0)
		                                    {
		                                    	showPub(tipos_pub[sponsorsTiempo[ultSponsorTiempo]], false);
		                                        Log.e("showpub", "" + tipos_pub[sponsorsTiempo[ultSponsorTiempo]]);
		                                    } else
		                                    {
		                                        finish();
		                                    }
		
		                                } else
		                                {
		                                    Log.e("parse ", " fallo parse");
		                                    // On a failed fetch, the config already loaded from
		                                    // preferences is used unchanged.
		                                    falloParse = true;
		                                    prefe.edit().putBoolean("falloParse", falloParse).commit();
		                                    if (sponsorsTiempo != null && sponsorsTiempo.length != 0)
		                                    {
		                                    	showPub(tipos_pub[sponsorsTiempo[ultSponsorTiempo]], false);
		                                    } else
		                                    {
		                                        finish();
		                                    }
		                                }
		
		                            }
		                            catch (Exception exception)
		                            {
		                                // Any error in the callback, such as an index beyond the
		                                // end of tipos_pub, finishes the activity.
		                                finish();
		                            }
		                        }
		                    });
		                    Log.e("entrar", "true");
		                    prefe.edit().putBoolean("entrar", false).commit();
		                } else
		                {
		                	// On a launch without Parse, shows the next primary network from the
		                	// stored config and sets entrar so that the next launch fetches again.
		                	showPub(tipos_pub[sponsorsTiempo[ultSponsorTiempo]], false);
		                    Log.e("showpub", "" + tipos_pub[sponsorsTiempo[ultSponsorTiempo]]);
		                    Log.e("entrar", "false");
		                    prefe.edit().putBoolean("entrar", true).commit();
		                }
	            }
                else
                {
                    finish();
                }
            }
            else
            {
                finish();
            }
        }
        catch (Exception exception)
        {
            return;
        }
    }

    /**
     * _fallo picks which cursor moves: false advances the primary cursor, true advances the
     * fallback cursor. Each wraps after its last index; with two entries, cursor 1 becomes -1 and
     * then 0. The network to show arrives already chosen, and its fallback is read with the
     * fallback cursor after any advance. "startapp" finishes at once, and a name that matches none
     * of the four branches, such as the default "AdMob", calls no network and does not finish.
     */
    private void showPub(String tipo_publi, boolean _fallo)
    {
        
            if (_fallo)
            {      
                if (ultSponsorTiempoSec >= sponsorsTiempoSec.length - 1)
                    ultSponsorTiempoSec = -1;
                ultSponsorTiempoSec++;
                prefe.edit().putInt("ultSponsorTiempoSec", ultSponsorTiempoSec).commit();
            } else
            {
                if (ultSponsorTiempo >= sponsorsTiempo.length - 1)
                    ultSponsorTiempo = -1;
                ultSponsorTiempo++;
                prefe.edit().putInt("ultSponsorTiempo", ultSponsorTiempo).commit();
            }
            Log.e("sponsor", " " + tipo_publi);
            if (tipo_publi.equalsIgnoreCase("mobilecore"))
            {
                // The second argument is the network that this one's failure callback passes back
                // into showPub.
                Mobilecore(1, tipos_pub[sponsorsTiempoSec[ultSponsorTiempoSec]]);
            } else
            if (tipo_publi.equalsIgnoreCase("startapp"))
            {
                finish();
            } else
            if (tipo_publi.equalsIgnoreCase("tappx"))
            {
                Tappx(1, tipos_pub[sponsorsTiempoSec[ultSponsorTiempoSec]]);
            } else
            if (tipo_publi.equalsIgnoreCase("airpush"))
            {
                airPush(1, tipos_pub[sponsorsTiempoSec[ultSponsorTiempoSec]]);
            }
        
    }

    /**
     * Initialises MobileCore with the stored hash and shows its interstitial. Quit, back and
     * no-connection reset the stored fallback cursor to 0 and finish; not-ready moves on to the
     * fallback network through showPub.
     */
    public void Mobilecore(final int numero_fallos, final String sponsor)
    {
        MobileCore.init(this, mobilecore_hash, MobileCore.LOG_TYPE.DEBUG, MobileCore.AD_UNITS.INTERSTITIAL);
        Log.e("Mobilecore", "entra Mobilecore");
        MobileCore.showInterstitial(this, MobileCore.AD_UNIT_SHOW_TRIGGER.NOT_SET, new CallbackResponse()
        {

            public void onConfirmation(CallbackResponse.TYPE type)
            {
                if (type == CallbackResponse.TYPE.INTERSTITIAL_QUIT)
                {
                    // Only the stored value is reset, so the next launch starts its fallback chain
                    // from the first entry.
                    prefe.edit().putInt("ultSponsorTiempoSec", 0).commit();
                    Log.e("Mobilecore", "INTERSTITIAL_QUIT Mobilecore");
                    finish();
                } else
                if (type == CallbackResponse.TYPE.INTERSTITIAL_BACK)
                {
                    prefe.edit().putInt("ultSponsorTiempoSec", 0).commit();
                    Log.e("Mobilecore", "INTERSTITIAL_BACK Mobilecore");
                    finish();
                } else
                	if (type == CallbackResponse.TYPE.INTERSTITIAL_NO_CONNECTION)
                	{
                        prefe.edit().putInt("ultSponsorTiempoSec", 0).commit();
                        Log.e("Mobilecore", "INTERSTITIAL_NO_CONNECTION Mobilecore");
                        finish();
                    } else
                		if (type == CallbackResponse.TYPE.INTERSTITIAL_NOT_READY)
                        {
                            showPub(sponsor, true);
                            Log.e("Mobilecore", "falla Mobilecore");
                        }
            }

        });
    }

    /**
     * Configure starts loading. onAdLoaded shows the ad, closing finishes the activity, and a load
     * failure moves on to the fallback network.
     */
    public void Tappx(int numero_fallos, final String sponsor)
    {
        Log.e("tappx", "entra en tappx");
        // Logs only whether a key is present, not the key itself.
        Log.e("tappx", "key set: " + (tappx_key != null && tappx_key.length() != 0));
        adInterstitial = TAPPXAdInterstitial.Configure(this, tappx_key, new AdListener()
        {

            public void onAdClosed()
            {
                finish();
                Log.e("tappx", "closed tappx");
                super.onAdClosed();
            }

            public void onAdFailedToLoad(int i)
            {
                showPub(sponsor, true);
                Log.e("tappx", "failed tappx");
                super.onAdFailedToLoad(i);
            }

            public void onAdLoaded()
            {
                TAPPXAdInterstitial.Show(adInterstitial);
                Log.e("tappx", "loadd tappx");
            }
        });
    }

    /**
     * The stored AirPush app ID must parse as an integer. When it is missing or not numeric, the
     * fallback network is tried without calling AirPush.
     */
    public void airPush(int numero_fallos, final String sponsor)
    {
        boolean appIdSet = false;
        mActivity = this;
        try
        {
            AdConfig.setAppId(Integer.parseInt(airpush_appid));
            appIdSet = true;
        }
        catch (Exception exception)
        {
            appIdSet = false;
        }
        if (appIdSet)
        {
            AdConfig.setApiKey(airpush_apikey);
            final Main mainAd = new Main(mActivity);
            Log.e("airPush", "load airPush " + airpush_appid);
            // The listener is set on AdConfig before the ad starts. No-ad, error and
            // integration-error callbacks move on to the fallback network. onAdClosed resets the
            // stored fallback cursor and finishes, and the other callbacks do nothing.
            AdConfig.setAdListener(new com.lgis.ghpx259719.AdListener()
            {

                public void noAdListener()
                {
                    showPub(sponsor, true);
                    Log.e("airPush", "show airPush");
                }

                public void onAdCached(AdConfig.AdType adtype)
                {
                }

                public void onAdClickedListener()
                {
                }

                public void onAdClosed()
                {
                    prefe.edit().putInt("ultSponsorTiempoSec", 0).commit();
                    Log.e("airPush", "cierra airPush");
                    finish();
                }

                public void onAdError(String s)
                {
                    Log.e("airPush", "falla airPush");
                    showPub(sponsor, true);
                }

                public void onAdExpandedListner()
                {
                }

                public void onAdLoadedListener()
                {
                }

                public void onAdLoadingListener()
                {
                }

                public void onAdShowing()
                {
                }

                public void onCloseListener()
                {
                }

                public void onIntegrationError(String s)
                {
                    showPub(sponsor, true);
                    Log.e("airPush", "falla airPush");
                }
            });
            // Requests the smartwall ad type; the outcome arrives only through the listener set
            // above.
            mainAd.startInterstitialAd(AdConfig.AdType.smartwall);
        } else
        {
            showPub(sponsor, true);
            Log.e("airPush", "falla airPushNuevo");
        }
    }
}
