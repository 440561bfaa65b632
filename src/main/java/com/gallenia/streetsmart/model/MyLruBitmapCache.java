/*
 * Volley image cache backed by an Android LRU map keyed by URL, with capacity and entry sizes
 * counted in kilobytes.
 */
package com.gallenia.streetsmart.model;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Bitmap cache of the image loader, sized in kilobytes.
 */
public class MyLruBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

	public MyLruBitmapCache(int maxSizeKb) {
		super(maxSizeKb);
	}

	/**
	 * Integer division rounds down, so a 100x100 ARGB_8888 bitmap (40000 bytes) counts as 39, and
	 * any bitmap under 1024 bytes counts as 0.
	 */
	@Override
	protected int sizeOf(String key, Bitmap value) {
		return value.getByteCount() / 1024;
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
}
