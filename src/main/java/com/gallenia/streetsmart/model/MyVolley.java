package com.gallenia.streetsmart.model;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue and image loader, set up by the Application.
 */
public class MyVolley {
	private static RequestQueue mRequestQueue;
	private static ImageLoader mImageLoader;

	private MyVolley() {
	}

	public static void init(Context context) {
		mRequestQueue = Volley.newRequestQueue(context);
		// an eighth of the memory this process may use, in kilobytes
		int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		mImageLoader = new ImageLoader(mRequestQueue, new MyLruBitmapCache(cacheSize));
	}

	public static RequestQueue getRequestQueue() {
		return mRequestQueue;
	}

	public static ImageLoader getImageLoader() {
		return mImageLoader;
	}
}
