/*
 * Turns the active network into one of three sentences. A connected network that is neither Wi-Fi
 * nor mobile, such as Ethernet, also gets the not-connected sentence.
 */
package com.gallenia.streetsmart.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	/**
	 * The connectivity status as a sentence: Wi-Fi, mobile data, or not connected.
	 */
	public static String getConnectivityStatusString(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				return "Wifi enabled";
			}
			if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				return "Mobile data enabled";
			}
		}
		return "Not connected to Internet";
	}
}
