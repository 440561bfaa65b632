package com.gallenia.streetsmart.adapter;

import android.content.Context;

import java.util.List;

/**
 * The locations, one row each, as the operators are shown.
 */
public class LocationListAdapter extends OperatorListAdapter {

	public LocationListAdapter(Context context, List<String> items) {
		super(context, items);
	}
}
