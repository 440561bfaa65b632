package com.gallenia.streetsmart.app;

import android.app.Application;
import android.util.Log;

import com.gallenia.streetsmart.model.MyVolley;

/**
 * The Application. trackScreenView and trackException stand in for the analytics service, which is
 * not rebuilt here: they only write to the log.
 */
public class StreetSmartApplication extends Application {
	private static final String TAG = "StreetSmartApplication";
	private static StreetSmartApplication mInstance;

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		MyVolley.init(this);
	}

	public static synchronized StreetSmartApplication getInstance() {
		return mInstance;
	}

	/**
	 * The shopping server's base address: the system property "streetsmart.server" (default the
	 * server's own address) followed by the shopping path.
	 */
	public static String getServerUrl() {
		return System.getProperty("streetsmart.server", "http://203.0.113.10") + "/streetsmartadmin4/shopping/";
	}

	public void trackScreenView(String screenName) {
		Log.i(TAG, "Screen view: " + screenName);
	}

	public void trackException(Exception e) {
		Log.e(TAG, "Exception", e);
	}
}
