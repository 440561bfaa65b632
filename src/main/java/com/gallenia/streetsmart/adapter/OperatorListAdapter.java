package com.gallenia.streetsmart.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.gallenia.streetsmart.R;

import java.util.List;

/**
 * One row a string, in the TextView textView2.
 */
public class OperatorListAdapter extends ArrayAdapter<String> {

	public OperatorListAdapter(Context context, List<String> items) {
		super(context, R.layout.list_row, R.id.textView2, items);
	}
}
