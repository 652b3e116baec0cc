package com.selveza.b;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Array;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Helpers shared by the ad activities.
 */
public class AdUtils {

	/**
	 * True only when an active network exists and is both available and connected. The only
	 * caller passes false as the second argument, which changes nothing here.
	 */
	public static boolean isConnected(Context context, boolean flag) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// A null network info means there is no active network, so the result is false rather than
		// a crash.
		return networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
	}

	/**
	 * The JSON array's values in order, in an array of the given element type.
	 */
	public static Object[] jsonToArray(JSONArray jsonArray, Class<?> type) throws JSONException {
		// The element type must be a reference type. A primitive class makes the Object[] cast
		// throw, and a value of another type throws ArrayStoreException when it is stored.
		Object[] values = (Object[]) Array.newInstance(type, jsonArray.length());
		for (int i = 0; i < values.length; i++) {
			values[i] = jsonArray.get(i);
		}
		return values;
	}
}
