/*
 * A TextView that, when inflated from XML, loads fonts/ProximaNova-Regular.ttf from assets and
 * uses it. Each instance loads the file again.
 */
package com.gallenia.streetsmart.model;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView in the app's ProximaNova-Regular font.
 */
public class MyTextview extends TextView {

	public MyTextview(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNova-Regular.ttf"));
	}
}
